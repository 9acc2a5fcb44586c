package jp.welmerex.sdk;

public class SpDataError extends SpError {
	public SpDataError() {
		super();
	}

	public SpDataError(Throwable cause, int code) {
		super(cause, code);
	}
}
