/*
 * Collects ad network settings into the public fields of AdConfigure through a chained Builder.
 * The settings are per-network on/off flags, unit ids, banner sizes and show or click limits.
 * Callers chain set and disable calls on the Builder, then call build(). build() first reconciles
 * the flags against the ids given and the per-network answers of Configure, then hands the Builder
 * to the private constructor. Code such as AdIntertistial reads the resulting fields to decide
 * which networks to create and how often to show them.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.facebook.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.tormerex.sdk.extendsdata.Configure;

/**
 * Only Builder.build() and createDefault() create instances, because the constructor is private.
 */
public class AdConfigure {
	public final boolean isEnableAdmob;
	public final boolean isEnableMobileCore;
	public final boolean isEnableStartApp;
	/**
	 * Each gravity constant combines one vertical and one horizontal android.view.Gravity flag
	 * with bitwise OR, giving a ready-made value for setGravityBanner.
	 */
	public static final int GRAVITY_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;
	public static final int GRAVITY_BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;
	public static final int GRAVITY_TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	public static final int GRAVITY_BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	public static final int GRAVITY_TOP_LEFT = Gravity.TOP | Gravity.LEFT;
	public static final int GRAVITY_BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
	/**
	 * Not final, unlike most fields here, so it can still be changed after build().
	 */
	public int gravityBanner;
	public final boolean isEnableFB;
	public final String idFBPopup;
	public final String idFBBanner;
	public final String idFBNative;
	public final AdSize adSizeFB;
	public final boolean isEnableIntertistialFB;
	public final boolean isEnableBannerFB;
	/**
	 * Show limit for Facebook interstitials: AdIntertistial shows one only while its counter is
	 * below this value, four by default.
	 */
	public final int numberIntertistalFB;
	public final int numberBannerClickFB;
	public final String idAdmobBanner;
	public final String idAdmobPopup;
	public final String idTestAdmob;
	public final boolean isEnableBannerAdmob;
	/**
	 * Also not final, so the Admob banner size can be replaced after build().
	 */
	public com.google.android.gms.ads.AdSize adsizeAdmob;
	public final boolean isEnableIntertistalAdmob;
	public final int numberBannerClickAdmob;
	public final int numberIntertistalAdmob;
	public final String idDevStartapp;
	public final String idAppStartapp;
	public final boolean isEnableBannerStartApp;
	public final boolean isEnableIntertistalStartApp;
	public final int numberIntertistalStartApp;
	public final String idMobileCore;
	/**
	 * Both MobileCore enum fields stay null unless a MobileCore id was set; then build() fills in
	 * INTERSTITIAL and PRODUCTION, since the Builder has no setters for them.
	 */
	public final MobileCore.AD_UNITS unitsMobileCore;
	public final MobileCore.LOG_TYPE logTypeMobileCore;
	public final boolean isEnableIntertistalMobileCore;
	public final int numberIntertistalMobileCore;
	public final boolean isEnableAdcolony;
	public final String appidAdcolony;
	public final String zoneidAdcolony;
	public final boolean isEnableAdUnity;
	public final String appidAdunity;
	public final int numberIntertistalMe;

	/**
	 * Copies the Builder's values one by one and does not keep its activity. Because build() runs
	 * initValueDefault first, the fields hold the reconciled flags rather than the raw setter
	 * calls.
	 */
	private AdConfigure(Builder builder) {
		gravityBanner = builder.mgravityBanner;
		isEnableAdmob = builder.misEnableAdmob;
		isEnableMobileCore = builder.misEnableMobileCore;
		isEnableStartApp = builder.misEnableStartApp;
		isEnableFB = builder.misEnableFB;
		idFBPopup = builder.midFBPopup;
		idFBBanner = builder.midFBBanner;
		idFBNative = builder.midFBNative;
		adSizeFB = builder.madSizeFB;
		isEnableIntertistialFB = builder.misEnableIntertistialFB;
		isEnableBannerFB = builder.misEnableBannerFB;
		numberIntertistalFB = builder.mnumberIntertistalFB;
		numberBannerClickFB = builder.mnumberBannerClickFB;
		idAdmobBanner = builder.midAdmobBanner;
		idAdmobPopup = builder.midAdmobPopup;
		idTestAdmob = builder.midTestAdmob;
		isEnableBannerAdmob = builder.misEnableBannerAdmob;
		adsizeAdmob = builder.madsizeAdmob;
		isEnableIntertistalAdmob = builder.misEnableIntertistalAdmob;
		numberBannerClickAdmob = builder.mnumberBannerClickAdmob;
		numberIntertistalAdmob = builder.mnumberIntertistalAdmob;
		idDevStartapp = builder.midDevStartapp;
		idAppStartapp = builder.midAppStartapp;
		isEnableBannerStartApp = builder.misEnableBannerStartApp;
		isEnableIntertistalStartApp = builder.misEnableIntertistalStartApp;
		numberIntertistalStartApp = builder.mnumberIntertistalStartApp;
		idMobileCore = builder.midMobileCore;
		unitsMobileCore = builder.munitsMobileCore;
		logTypeMobileCore = builder.mlogTypeMobileCore;
		isEnableIntertistalMobileCore = builder.misEnableIntertistalMobileCore;
		numberIntertistalMobileCore = builder.mnumberIntertistalMobileCore;
		isEnableAdcolony = builder.misEnableAdcolony;
		appidAdcolony = builder.mappidAdcolony;
		zoneidAdcolony = builder.mzoneidAdcolony;
		isEnableAdUnity = builder.misEnableAdUnity;
		appidAdunity = builder.mappidAdunity;
		numberIntertistalMe = builder.mnumberIntertistalMe;
	}

	/**
	 * Uses the private no-argument Builder, so the activity is null. Every id is null as well, so
	 * initValueDefault reaches no Configure check. On API 9 and up, Facebook and Admob lose only
	 * their banner sub-flags, and MobileCore, StartApp, AdColony and the Unity ads flag are all
	 * turned off.
	 */
	public static AdConfigure createDefault() {
		return new Builder().build();
	}

	/**
	 * Every flag starts enabled and every id starts null. The setters and disable calls only
	 * record values; all checks happen in build().
	 */
	public static class Builder {
		/**
		 * Plain true and false, used so that assignments read as on or off.
		 */
		public static boolean ENABLE = true;
		public static boolean DISABLE = false;
		/**
		 * Default per-network limit for interstitial shows and for banner clicks, four each.
		 */
		public static int MAX_NUMBER_INTERTISTAL_SHOW = 4;
		public static int MAX_NUMBER_BANNER_CLICK = 4;
		/**
		 * Passed to the Configure checks in initValueDefault; null when the Builder comes from
		 * createDefault.
		 */
		private Activity mactivity = null;
		private boolean misEnableAdmob = ENABLE;
		private boolean misEnableStartApp = ENABLE;
		private boolean misEnableMobileCore = ENABLE;
		private int mgravityBanner = GRAVITY_BOTTOM_CENTER;
		private boolean misEnableFB = ENABLE;
		private String midFBPopup = null;
		private String midFBBanner = null;
		private String midFBNative = null;
		private AdSize madSizeFB = AdSize.BANNER_320_50;
		private boolean misEnableIntertistialFB = ENABLE;
		private boolean misEnableBannerFB = ENABLE;
		private int mnumberIntertistalFB = MAX_NUMBER_INTERTISTAL_SHOW;
		private int mnumberBannerClickFB = MAX_NUMBER_BANNER_CLICK;
		private boolean misEnableBannerAdmob = ENABLE;
		private boolean misEnableIntertistalAdmob = ENABLE;
		private int mnumberIntertistalAdmob = MAX_NUMBER_INTERTISTAL_SHOW;
		private int mnumberBannerClickAdmob = MAX_NUMBER_BANNER_CLICK;
		private String midAdmobBanner = null;
		private String midAdmobPopup = null;
		private String midTestAdmob = null;
		private com.google.android.gms.ads.AdSize madsizeAdmob = com.google.android.gms.ads.AdSize.BANNER;
		private String midMobileCore = null;
		private boolean misEnableIntertistalMobileCore = ENABLE;
		private int mnumberIntertistalMobileCore = MAX_NUMBER_INTERTISTAL_SHOW;
		private String midDevStartapp = null;
		private String midAppStartapp = null;
		private boolean misEnableBannerStartApp = ENABLE;
		private boolean misEnableIntertistalStartApp = ENABLE;
		private int mnumberIntertistalStartApp = MAX_NUMBER_INTERTISTAL_SHOW;
		private boolean misEnableAdcolony = ENABLE;
		private String mappidAdcolony = null;
		private String mzoneidAdcolony = null;
		private boolean misEnableAdUnity = ENABLE;
		private String mappidAdunity = null;
		private int mnumberIntertistalMe = MAX_NUMBER_INTERTISTAL_SHOW;
		private MobileCore.AD_UNITS munitsMobileCore;
		private MobileCore.LOG_TYPE mlogTypeMobileCore;

		/**
		 * Used only by createDefault, which leaves the activity null.
		 */
		private Builder() {

		}

		public Builder(Activity activity) {
			mactivity = activity;
		}

		/**
		 * Rewrites the Builder's own flags in place, network by network, so build() can pass them
		 * straight to the constructor. A network is switched off when a required id is null or
		 * empty. Otherwise it keeps its flag only if no disable call cleared it and Configure
		 * agrees for this activity.
		 */
		private void initValueDefault() {
			// Android API level 8 and lower turns Facebook and Admob off entirely. Facebook's
			// checks read as Admob's below.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				misEnableFB = DISABLE;
			} else if (TextUtils.isEmpty(midFBBanner)) {
				misEnableBannerFB = DISABLE;
			} else if (TextUtils.isEmpty(midFBPopup)) {
				misEnableIntertistialFB = DISABLE;
			} else {
				// Example: with both ids set and no disable calls, the flag becomes whatever
				// Configure.isFB returns. After disableBannerFB(), it becomes false without asking
				// Configure.
				misEnableFB = misEnableFB && misEnableBannerFB && misEnableIntertistialFB ? Configure.isFB(mactivity) : DISABLE;
			}
			// The checks stop at the first match. With a missing banner id, only the banner flag
			// is cleared, even if the popup id is missing too. With both ids set, the overall flag
			// comes from Configure.isAdmob, and only if it was not disabled and both sub-flags are
			// still on.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				misEnableAdmob = DISABLE;
			} else if (TextUtils.isEmpty(midAdmobBanner)) {
				misEnableBannerAdmob = DISABLE;
			} else if (TextUtils.isEmpty(midAdmobPopup)) {
				misEnableIntertistalAdmob = DISABLE;
			} else {
				misEnableAdmob = misEnableAdmob && misEnableBannerAdmob && misEnableIntertistalAdmob ? Configure.isAdmob(mactivity) : DISABLE;
			}

			// Without an id, both the MobileCore flag and its interstitial flag go off.
			if (TextUtils.isEmpty(midMobileCore)) {
				misEnableMobileCore = DISABLE;
				misEnableIntertistalMobileCore = DISABLE;
			} else {
				if (munitsMobileCore == null) {
					munitsMobileCore = MobileCore.AD_UNITS.INTERSTITIAL;
				}
				if (mlogTypeMobileCore == null) {
					mlogTypeMobileCore = MobileCore.LOG_TYPE.PRODUCTION;
				}
				// A disableMobileCore() call stays in force; otherwise Configure.isMobilecore decides.
				misEnableMobileCore = misEnableMobileCore && Configure.isMobilecore(mactivity);
			}

			// StartApp needs both the developer id and the app id; if either is empty, all three
			// StartApp flags go off.
			if (TextUtils.isEmpty(midDevStartapp) || TextUtils.isEmpty(midAppStartapp)) {
				misEnableStartApp = DISABLE;
				misEnableBannerStartApp = DISABLE;
				misEnableIntertistalStartApp = DISABLE;
			} else {
				// As with MobileCore, disableStartApp() stays in force. The banner and
				// interstitial sub-flags are left as set.
				misEnableStartApp = misEnableStartApp && Configure.isStartapp(mactivity);

			}

			// AdColony needs both the app id and the zone id. When both are present, it is on
			// unless disableAdconlony() was called or Configure.isAdconlony is off.
			if (TextUtils.isEmpty(mappidAdcolony) || TextUtils.isEmpty(mzoneidAdcolony)) {
				misEnableAdcolony = DISABLE;
			} else {
				misEnableAdcolony = misEnableAdcolony && Configure.isAdconlony(mactivity);
			}

			// When an id is present, it is on unless disableAdunity() was called or
			// Configure.isAdunity is off.
			if (TextUtils.isEmpty(mappidAdunity)) {
				misEnableAdUnity = DISABLE;
			} else {
				misEnableAdUnity = misEnableAdUnity && Configure.isAdunity(mactivity);
			}

		}

		/**
		 * Any int is accepted; the GRAVITY_ constants above are ready-made values for it.
		 */
		public Builder setGravityBanner(int v) {
			mgravityBanner = v;
			return this;
		}

		// FB ads
		public Builder disableFB() {
			misEnableFB = DISABLE;
			return this;
		}

		/**
		 * When both Facebook ids are set, clearing either sub-flag also turns Facebook off as a
		 * whole, because build() requires both sub-flags before it asks Configure.
		 */
		public Builder disableBannerFB() {
			misEnableBannerFB = DISABLE;
			return this;
		}

		public Builder disableInterstitialFB() {
			misEnableIntertistialFB = DISABLE;
			return this;
		}

		public Builder setIdFBPopup(String idPopupFB) {
			midFBPopup = idPopupFB;
			return this;
		}

		public Builder setIdFBBanner(String idBannerFB) {
			midFBBanner = idBannerFB;
			return this;
		}

		public Builder setIdFBNative(String idNativeFB) {
			midFBNative = idNativeFB;
			return this;
		}

		public Builder setAdSizeBannerFB(AdSize adSize) {
			madSizeFB = adSize;
			return this;
		}

		// Admob ads
		public Builder disableAdmob() {
			misEnableAdmob = DISABLE;
			return this;
		}

		public Builder setIdAdmobBanner(String idAdmobBanner) {
			midAdmobBanner = idAdmobBanner;
			return this;
		}

		public Builder setIdAdmobPopup(String idAdmobPopup) {
			midAdmobPopup = idAdmobPopup;
			return this;
		}

		/**
		 * Only stored; build() does not check it.
		 */
		public Builder setIdTestAdmob(String idTest) {
			midTestAdmob = idTest;
			return this;
		}

		public Builder setAdSizeAdmob(com.google.android.gms.ads.AdSize adSize) {
			madsizeAdmob = adSize;
			return this;
		}

		public Builder disableBannerAdmob() {
			misEnableBannerAdmob = DISABLE;
			return this;
		}

		public Builder disableIntertistalAdmob() {
			misEnableIntertistalAdmob = DISABLE;
			return this;
		}

		// MobileCore ads
		public Builder disableMobileCore() {
			misEnableMobileCore = DISABLE;
			return this;
		}

		public Builder setIdMobileCore(String idMobileCore) {
			midMobileCore = idMobileCore;
			return this;
		}

		/**
		 * Only clears the interstitial flag, and build() does not reset it. AdIntertistial needs
		 * both this flag and the network flag to create its MobileCore wrapper.
		 */
		public Builder disableIntertistalMobileCore() {
			misEnableIntertistalMobileCore = DISABLE;
			return this;
		}

		// StartApp ads
		public Builder disableStartApp() {
			misEnableStartApp = DISABLE;
			return this;
		}

		public Builder setIdDevStartApp(String iddevstartapp) {
			midDevStartapp = iddevstartapp;
			return this;
		}

		public Builder setIDAppStartApp(String idAppStartapp) {
			midAppStartapp = idAppStartapp;
			return this;
		}

		public Builder disableBannerStartApp() {
			misEnableBannerStartApp = DISABLE;
			return this;
		}

		public Builder disableIntertistalStartApp() {
			misEnableIntertistalStartApp = DISABLE;
			return this;
		}

		// Adcolony ads
		public Builder disableAdconlony() {
			// Keeps AdColony off even when both its ids are set.
			misEnableAdcolony = DISABLE;
			return this;
		}

		public Builder setAppidAdcolony(String appidcolony) {
			mappidAdcolony = appidcolony;
			return this;
		}

		public Builder setZoneidAdcolony(String zoneidAdcolony) {
			mzoneidAdcolony = zoneidAdcolony;
			return this;
		}

		// Adunity ads
		public Builder disableAdunity() {
			misEnableAdUnity = DISABLE;
			return this;
		}

		public Builder setAppidAdunity(String appidunity) {
			mappidAdunity = appidunity;
			return this;
		}

		/**
		 * Id checks run on every build(); the disable calls stay in force.
		 */
		public AdConfigure build() {
			// Because initValueDefault changes the Builder's own fields, a second build() on the
			// same Builder starts from the already reconciled flags. For example, a network that
			// Configure turned off once stays off.
			initValueDefault();
			return new AdConfigure(this);
		}
	}
}
