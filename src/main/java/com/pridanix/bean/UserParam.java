/*
 * Keeps the SDK's per-process configuration and user state in static fields that any code can read
 * or overwrite. SdkUtils.gameInfoExist fills the product code, game and ad settings from string
 * resources. The form activities clear the guest flag or set the identified flag after a
 * successful request, and RechargeActivity builds its buttons from the pay way list. Nothing is
 * persisted, so in a new process every value is null, 0 or false until a setter runs.
 */
package com.pridanix.bean;

import java.util.ArrayList;

public class UserParam {

    private static String productKey, productCode, channel, game, position, guestTips, gdtSourceId, gdtKey, ttAppid;
    private static int enableCharge, enableRegist, needIdentify, agreement, enableCustom, showCustomer, floatOffset, guestTime;
    private static int gdt, toutiao, isGuest;
    private static boolean isH5Game, hasRealIdentified;
    /**
     * The list object is created once and never replaced; getPayWays hands out this same instance,
     * so callers fill and read it in place.
     */
    private static final ArrayList<PayWay> payWays = new ArrayList<>();

    /**
     * SdkUtils.getSign appends productKey to the text it hashes, so it should be set before any
     * signed request.
     */
    public static String getProductKey() { return productKey; }
    public static void setProductKey(String productKey) { UserParam.productKey = productKey; }
    public static String getProductCode() { return productCode; }
    public static void setProductCode(String productCode) { UserParam.productCode = productCode; }
    public static void setChannel(String channel) { UserParam.channel = channel; }
    public static String getGame() { return game; }
    public static void setGame(String game) { UserParam.game = game; }
    public static void setIsH5Game(boolean isH5Game) { UserParam.isH5Game = isH5Game; }
    public static int getEnableCharge() { return enableCharge; }
    public static void setEnableCharge(int enableCharge) { UserParam.enableCharge = enableCharge; }
    public static void setEnableRegist(int enableRegist) { UserParam.enableRegist = enableRegist; }
    public static void setNeedIdentify(int needIdentify) { UserParam.needIdentify = needIdentify; }
    public static void setAgreement(int agreement) { UserParam.agreement = agreement; }
    public static void setEnableCustom(int enableCustom) { UserParam.enableCustom = enableCustom; }
    public static void setShowCustomer(int showCustomer) { UserParam.showCustomer = showCustomer; }
    public static void setPosition(String position) { UserParam.position = position; }
    public static void setFloatOffset(int floatOffset) { UserParam.floatOffset = floatOffset; }
    public static void setGuestTips(String guestTips) { UserParam.guestTips = guestTips; }
    public static void setGuestTime(int guestTime) { UserParam.guestTime = guestTime; }
    public static ArrayList<PayWay> getPayWays() { return payWays; }
    public static int getGdt() { return gdt; }
    public static void setGdt(int gdt) { UserParam.gdt = gdt; }
    public static String getGdtSourceId() { return gdtSourceId; }
    public static void setGdtSourceId(String gdtSourceId) { UserParam.gdtSourceId = gdtSourceId; }
    public static String getGdtKey() { return gdtKey; }
    public static void setGdtKey(String gdtKey) { UserParam.gdtKey = gdtKey; }
    public static int getToutiao() { return toutiao; }
    public static void setToutiao(int toutiao) { UserParam.toutiao = toutiao; }
    public static String getTtAppid() { return ttAppid; }
    public static void setTtAppid(String ttAppid) { UserParam.ttAppid = ttAppid; }
    /**
     * isGuest is an int flag: SetUsernameActivity resets it to 0 after a successful submit, and
     * the tests set 1 to mark a guest.
     */
    public static int getIsGuest() { return isGuest; }
    public static void setIsGuest(int isGuest) { UserParam.isGuest = isGuest; }
    /**
     * Set to true only by IdentifyActivity, after the server accepts the identity submission.
     */
    public static boolean isHasRealIdentified() { return hasRealIdentified; }
    public static void setHasRealIdentified(boolean hasRealIdentified) { UserParam.hasRealIdentified = hasRealIdentified; }
}
