package com.evnorex.yijieggame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evnorex.aoa.quickdevcw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "evnorexQuick_free_chunwan";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.0";
  public static final double disCount = 1.0D;
  public static final String channelCode = "0";
  public static final boolean isTestRecharge = false;
  public static final String productCode = "YOUR_PRODUCT_CODE";
  public static final String lang = "zh";
  public static final boolean isUseGateWay = true;
  public static final String productKey = "YOUR_PRODUCT_KEY";
  public static final String bundleName = "";
  public static final String urlCDN = "https://cdn.game.example/slg";
  public static final String urlTerminal = "https://app.game.example/game/agreement.html?app=%E4%BA%8C%E6%88%98%E4%B8%96%E7%95%8C&cpy=ExampleCompany";
  public static final String urlPrivate = "https://app.game.example/game/private.html?appName=%E4%BA%8C%E6%88%98%E4%B8%96%E7%95%8C&appCompany=ExampleCompany";
  public static final boolean isLoginNoSdk = false;
  public static final boolean isCheatPay = false;
  public static final boolean isCheatMoney = false;
  public static final String urlGate = "https://aoa-gm-chunwan.game.example/gate/gs";
  public static final boolean isCheat = false;
  public static final String publish = "RELEASE";
  public static final boolean isUpdateVersion = true;
  public static final boolean isUserAgreement = true;
}
