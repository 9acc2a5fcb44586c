package jp.welmerex.sdk;

public class SpError extends Exception {
	public int code;

	public SpError() {
		super();
		this.code = -1;
	}

	public SpError(Throwable cause, int code) {
		super(cause);
		this.code = code;
	}

	public SpError(String message, int code) {
		super(message);
		this.code = code;
	}

	@Override
	public String getMessage() {
		return super.getMessage() + "[" + this.code + "]";
	}
}
