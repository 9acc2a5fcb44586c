/*
 * Runs the first-launch subscription screen. A tap on the caption calls launchPurchase, which asks
 * the billing service for the subscription product and maps its currency to a CountryCode. With
 * one country, that country is saved and startTask runs an InitializeRequest. With several, a
 * picker opens; its AppHolder event stores the choice in the arguments and asks for confirmation,
 * and a positive answer saves the code and starts the task. A tap on the subtitle restores
 * purchases: an InitializeRequest runs, then a PurchaseRequest for the first owned subscription.
 * On success, each path refreshes data and moves to HomeFragment.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.CountryCode;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask.ApiCallback;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SkuContent;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.request.InitializeRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.KeywordDictionaryRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PurchaseRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ImageHeaderBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.RealmListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.login.LoginOptionsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends RealmListFragment implements ApiCallback {
	/**
	 * Created once by startLoadingAnimation and reused by later restarts.
	 */
	private AnimatedVectorDrawableCompat loadingAnimation;
	private ImageHeaderBinding binding;
	/**
	 * Set while a restore PurchaseRequest is in flight and cleared by its callback; onStart will
	 * not leave the screen while it is set.
	 */
	private PurchaseRequest purchaseTask;
	/**
	 * Set by the restore tap and by the country confirmation. It is cleared by onError, by
	 * handleError and at the end of restorePurchases.
	 */
	private boolean busy = false;
	/**
	 * Holds the billing service last fetched by restorePurchases.
	 */
	private IInAppBillingService billingService;

	public SubscriptionFragment() {
	}

	@Override
	protected ApiTask createTask() {
		return createPurchaseTask();
	}

	@Override
	protected RealmResults<UserInfo> queryResults() {
		return null;
	}

	@Override
	protected void showResults(RealmResults realmResults) {
	}

	public static SubscriptionFragment newInstance() {
		Bundle args = new Bundle();

		SubscriptionFragment fragment = new SubscriptionFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ImageHeaderBinding.inflate(inflater, container, false);

		binding.caption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				launchPurchase();
			}
		});

		binding.titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(LoginOptionsFragment.newInstance(), false);
			}
		});

		// The empty listener consumes taps on the root so they do not fall through to views below.
		binding.getRoot().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Underlines the restore link text.
		binding.subtitle.getPaint().setUnderlineText(true);

		binding.subtitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores repeated taps while a restore is already marked busy.
				if (!busy) {
					busy = true;
					restorePurchases();
				}
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();

		CutleryApp.getInstance().getAnalytics().sendScreen("初回起動画面");

		// A saved country code means setup already happened, so the screen is skipped unless a
		// restore purchase is still running.
		if (!TextUtils.isEmpty(UserPrefs.getCountryCode(getContext()))) {
			if (purchaseTask == null) {
				if (!UserPrefs.isJapanUser(getContext())) {
					((MainActivity) getActivity()).applyMenuIcon(R.drawable.ic_setting_inactive_en, R.string.navigation_setting);
				}

				((MainActivity) getActivity()).getFragmentStack().popFragment();
				((MainActivity) getActivity()).getFragmentStack().setContentFragment(HomeFragment.newInstance());
			}
		}
	}

	protected InitializeRequest createPurchaseTask() {
		return new InitializeRequest(getContext(), this);
	}

	@Override
	@Subscribe
	public void requestEvent(Events.TaggedRequest event) {
		super.requestEvent(event);
	}

	@Override
	protected void showError(ApiError error, String message) {
		if (error.getCode() != 0) {
			handleError(error);
		}
	}

	@Subscribe
	public void errorDialogClick(Events.DialogResult event) {
		event.dialog.dismiss();
	}

	@Subscribe
	public void selectCountryConfirmEvent(final Events.AppHolder event) {
		// Waits 500 ms before acting and ignores an event without a chosen app. It keeps the enum
		// name under KEY_COUNTRY_CODE for the confirmation handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (event.app == null) {
					return;
				}

				getArguments().putString("KEY_COUNTRY_CODE", event.app.name());
				((MainActivity) getActivity()).getDialogHelper().showTitledConfirm(event.app.getDisplayName(), 1);
			}
		}, 500);
	}

	@Subscribe
	public void dialogPositiveClickEvent(Events.PositionHolder event) {
		// Only position 1 acts; 1 is also the value passed to showTitledConfirm above.
		if (event.position == 1) {
			if (!busy) {
				busy = true;
				// The chosen country is saved before the request starts.
				UserPrefs.saveCountryCode(getContext(), getArguments().getString("KEY_COUNTRY_CODE"));
				startTask();
			}
		}
	}

	@Subscribe
	public void dialogNegativeClickEvent(Events.CountHolder event) {
		// Declining the confirmation reopens the purchase flow after 500 ms, which shows the
		// country picker again.
		if (event.count == 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					launchPurchase();
				}
			}, 500);
		}
	}

	@Override
	public void onError(ApiError error) {
		final MainActivity activity = (MainActivity) getActivity();
		if (activity == null) {
			return;
		}

		// Any callback ends the busy state, so the user can start the next action.
		busy = false;

		if (error.getCode() == 0) {
			new KeywordDictionaryRequest(getContext()).execute();
			new LibraryListRequest(getContext(), null).execute();
			new UserProgramListRequest(getContext(), null).execute();

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!UserPrefs.isJapanUser(getContext())) {
						activity.applyMenuIcon(R.drawable.ic_setting_inactive_en, R.string.navigation_setting);
					}
				}
			});

			activity.getFragmentStack().popFragment();
			activity.getFragmentStack().setContentFragment(HomeFragment.newInstance());
		} else {
			handleError(error);
		}
	}

	private void handleError(final ApiError error) {
		busy = false;

		// The listed codes show the server message on the UI thread and bring back the restore
		// link in place of the loading icon. Codes 202 and 203 open their own dialogs, and any
		// other code does nothing.
		switch (error.getCode()) {
			case 1:
			case 3:
			case 23:
			case 100:
			case 101:
			case 200:
			case 300:
			case 404:
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
						binding.subtitle.setVisibility(View.VISIBLE);
						binding.icon.setVisibility(View.GONE);

						if (loadingAnimation != null) {
							loadingAnimation.stop();
						}
					}
				});

				return;
			case 202:
				((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
				return;
			case 203:
				((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
				return;
			default:
				return;
		}
	}

	private void launchPurchase() {
		CountryCode countryCode = findProduct();

		// A missing product shows dialog type 1. With a single country the code is saved and the
		// request starts at once; otherwise the share dialog lets the user pick a country.
		if (countryCode == null) {
			((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.subscription_product_unavailable));
		} else {
			if (countryCode.getCountries().length < 2) {
				UserPrefs.saveCountryCode(getContext(), countryCode.getCountries()[0].name());
				startTask();
			} else {
				((MainActivity) getActivity()).getDialogHelper().showShareDialog(countryCode);
			}
		}
	}

	/**
	 * Queries billing API version 3 for the "subs" details of the configured product ID. It maps
	 * the first matching entry's currency to a CountryCode. A non-empty AppConfig.currencyCodeOverride
	 * replaces that currency. It returns null when there is no service, a RemoteException, no
	 * details list, or no match.
	 */
	private CountryCode findProduct() {
		ArrayList<String> skuList = new ArrayList<>();
		skuList.add(AppConfig.subscriptionProductId);
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		Bundle skuDetails = null;
		MainActivity activity = (MainActivity) getActivity();
		if (activity == null) {
			return null;
		}

		IInAppBillingService service = activity.getBillingService();
		if (service != null) {
			try {
				// Asks for subscription details using billing API version 3.
				skuDetails = service.getSkuDetails(3, activity.getPackageName(), "subs", querySkus);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}

		if (skuDetails == null) {
			return null;
		}

		skuDetails.getInt("RESPONSE_CODE");

		ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

		if (responseList == null || responseList.size() <= 0) {
			return null;
		}

		for (String thisResponse : responseList) {
			// Entries that fail to parse are skipped, and the first entry whose product ID matches
			// decides the result.
			ObjectMapper objectMapper = new ObjectMapper();

			SkuContent object = null;

			try {
				object = objectMapper.readValue(thisResponse, SkuContent.class);
				if (object.getProductId().equals(AppConfig.subscriptionProductId)) {
					return CountryCode.fromCurrencyCode(TextUtils.isEmpty(AppConfig.currencyCodeOverride) ? object.getPriceCurrencyCode() : AppConfig.currencyCodeOverride);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	private void restorePurchases() {
		billingService = ((MainActivity) getActivity()).getBillingService();

		if (billingService == null) {
			busy = false;
			return;
		}

		try {
			// A null continuation token requests only the first page of owned subscriptions.
			Bundle ownedItems = billingService.getPurchases(3, getActivity().getPackageName(), "subs", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			// Response code 0 means the query succeeded; the list holds purchase JSON strings.
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				if (ownedSkus != null && ownedSkus.size() > 0) {
					startLoadingAnimation();
					// The restore callback runs the purchase step whatever the initialize result
					// is.
					InitializeRequest task = new InitializeRequest(getContext(), createRestoreCallback(ownedSkus));
					task.execute();
				} else {
					((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(RedeemCodeFragment.newInstance(), false);
					busy = false;
				}
			} else {
				((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(RedeemCodeFragment.newInstance(), false);
			}
		} catch (RemoteException e) {
		}

		busy = false;
	}

	private ApiCallback createRestoreCallback(final ArrayList<String> purchases) {
		return new ApiCallback() {
			@Override
			public void onError(ApiError error) {
				// Only the first owned purchase is sent. Its token is read from the JSON and stays
				// empty if parsing fails.
				String purchaseData = purchases.get(0);
				String purchaseToken = "";

				try {
					JSONObject properties = new JSONObject(purchaseData);
					purchaseToken = properties.getString("purchaseToken");
				} catch (JSONException e) {
				}

				purchaseTask = new PurchaseRequest(getActivity(), purchaseData, purchaseToken, new ApiCallback() {
					@Override
					public void onError(ApiError error) {
						purchaseTask = null;

						final MainActivity activity = (MainActivity) getActivity();
						if (activity == null) {
							return;
						}

						// Code 0 means the purchase was accepted: data is refreshed and the home
						// screen replaces this one.
						if (error.getCode() == 0) {
							new KeywordDictionaryRequest(getContext()).execute();
							new LibraryListRequest(getContext(), null).execute();
							new UserProgramListRequest(getContext(), null).execute();

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!UserPrefs.isJapanUser(getContext())) {
										activity.applyMenuIcon(R.drawable.ic_setting_inactive_en, R.string.navigation_setting);
									}
								}
							});

							activity.getFragmentStack().popFragment();
							activity.getFragmentStack().setContentFragment(HomeFragment.newInstance());
						} else {
							// Failures go through showError, so code 0 never reaches handleError
							// here.
							showError(error, "");
						}
					}
				});
				purchaseTask.execute();
			}
		};
	}

	private void startLoadingAnimation() {
		if (getActivity() == null) {
			return;
		}

		// The drawable and the view swap are set up on the first call only; later calls just
		// restart the animation.
		if (loadingAnimation == null) {
			TransitionManager.beginDelayedTransition(binding.container);
			binding.subtitle.setVisibility(View.GONE);
			binding.icon.setVisibility(View.VISIBLE);
			loadingAnimation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.ic_loading);
			binding.icon.setImageDrawable(loadingAnimation);
		}

		loadingAnimation.start();

		// Restart the animation every five seconds while the fragment is attached
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startLoadingAnimation();
			}
		}, 5000);
	}
}
