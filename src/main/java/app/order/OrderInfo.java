/*
 * Holds one payment order as a flat set of public String fields, and it is Serializable, so a
 * whole filled instance can be put into a Bundle and passed on. Every field is a String, amounts
 * and times included, so nothing here parses, checks or defaults a value, and an unset field stays
 * null. Every field has a setter that only assigns. Getters exist for part of them, and the rest
 * are read through the public fields. toString lists each field except extraInfo in declaration
 * order.
 */
package app.order;

import java.io.Serializable;

/**
 * The launcher fills an instance through the setters and then puts it into a Bundle with
 * putSerializable. Because the fields are public, calling a setter and assigning the field
 * directly have the same effect.
 */
public class OrderInfo implements Serializable {

    public String version;
    public String merNo;// 商户编号
    public String merKey;// 商户秘钥
    public String merOrderNo;// 商户订单号
    public String createTime;// 订单创建时间
    public String expireTime;// 订单过期时间
    /**
     * Kept as text. The launcher copies it into the query string unchanged, so its format is
     * whatever the order JSON carried.
     */
    public String orderAmt;// 订单金额
    public String notifyUrl;// 后台返回地址
    public String returnUrl;// 前台回调地址
    public String createIp;// 请求端 IP
    public String goodsName;// 商品名称
    public String storeId;// 门店编号
    /**
     * The launcher checks this for two fixed digit substrings to decide whether payExtra must be
     * parsed for the mini-program fields.
     */
    public String productCode;
    public String clearCycle;// 清算类型
    /**
     * For those product codes, this must be JSON object text holding wx_app_id, gh_ori_id,
     * path_url and miniProgramType. Otherwise the launcher abandons the launch.
     */
    public String payExtra;//终端请求信息
    public String accsplitFlag;// 分账标志
    /**
     * The launcher sends this as the sc entry of the meta_option array.
     */
    public String jumpScheme;// 微信小程序回跳APP的标识
    public String signType;// 签名类型
    /**
     * Stored as received. Nothing in this class computes or checks it.
     */
    public String sign;// 签名数据

    //以下部分订单字段在微信小程序支付时用到
    public String wxAppId;// 微信的APP ID
    /**
     * wxAppId, this field, pathUrl and miniProgramType are the only fields the launcher takes from
     * inside payExtra. It sets them only for a matching product code, so otherwise they stay null.
     */
    public String ghOriId;// 微信小程序原始id
    public String pathUrl;// 微信小程序路径
    public String miniProgramType;// 微信小程序版本类型
    /**
     * The launcher never sets tokenId, tradeNo, sandTn, tradeUrl or h5UrlTokenId. They start null,
     * and toString shows them as null until other code assigns them.
     */
    public String tokenId;// 支付标识
    public String tradeNo;// 订单号
    public String sandTn;//支付交易号
    public String tradeUrl;// 微信公众号支付链接
    public String h5UrlTokenId;// H5支付权限标识
    /**
     * activityNo, benefitAmount, extend and limitPay are optional keys in the order JSON. The
     * launcher leaves them null when a key is absent and appends the matching query parameter only
     * when the field is non-null.
     */
    public String activityNo;// 活动编号
    public String benefitAmount;// 享受优惠的总金额
    public String extend;// 扩展字段
    public String limitPay;


    /**
     * Builds the text by plain concatenation, so a null field prints inside the quotes, as in
     * version='null'. Quote characters inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "version='" + version + '\'' +
                ", merNo='" + merNo + '\'' +
                ", merKey='" + merKey + '\'' +
                ", merOrderNo='" + merOrderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", createIp='" + createIp + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", clearCycle='" + clearCycle + '\'' +
                ", payExtra='" + payExtra + '\'' +
                ", accsplitFlag='" + accsplitFlag + '\'' +
                ", jumpScheme='" + jumpScheme + '\'' +
                ", signType='" + signType + '\'' +
                ", sign='" + sign + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", ghOriId='" + ghOriId + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", miniProgramType='" + miniProgramType + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", sandTn='" + sandTn + '\'' +
                ", tradeUrl='" + tradeUrl + '\'' +
                ", h5UrlTokenId='" + h5UrlTokenId + '\'' +
                ", activityNo='" + activityNo + '\'' +
                ", benefitAmount='" + benefitAmount + '\'' +
                ", extend='" + extend + '\'' +
                ", limitPay='" + limitPay + '\'' +
                '}';
    }

    /**
     * No setter trims or null-checks its argument, so an empty string and null remain distinct
     * values for later code.
     */
    public void setBenefitAmount(String benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

    public void setClearCycle(String clearCycle) {
        this.clearCycle = clearCycle;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Assigns the field declared at the end of the class. A field's position in the class does not
     * matter here, and this value never appears in toString.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGhOriId(String ghOriId) {
        this.ghOriId = ghOriId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setH5UrlTokenId(String h5UrlTokenId) {
        this.h5UrlTokenId = h5UrlTokenId;
    }

    public void setJumpScheme(String jumpScheme) {
        this.jumpScheme = jumpScheme;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public void setMerKey(String merKey) {
        this.merKey = merKey;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setPayExtra(String payExtra) {
        this.payExtra = payExtra;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setSandTn(String sandTn) {
        this.sandTn = sandTn;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Each getter returns the stored reference as is, which is null when the field was never set.
     */
    public String getAccsplitFlag() {
        return accsplitFlag;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBenefitAmount() {
        return benefitAmount;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }

    public String getClearCycle() {
        return clearCycle;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getExtend() {
        return extend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    /**
     * The launcher tests this for null only, not for emptiness. An empty string stored here
     * therefore still yields a bare &limit_pay= in the query.
     */
    public String getLimitPay() {
        return limitPay;
    }

    public String getMerKey() {
        return merKey;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getPayExtra() {
        return payExtra;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getVersion() {
        return version;
    }

    public void setAccsplitFlag(String accsplitFlag) {
        this.accsplitFlag = accsplitFlag;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    // 不参与 toString 输出
    public String extraInfo;
}
