/*
 * Holds one order's close record as plain mutable fields, each read and written only through its
 * own getter and setter. Six nested static types stand for structured sub-values such as
 * timestamps, open and close times, API data and conversion rates, but none of them has fields.
 * toString renders every field on one line. Nothing in the class checks a value or links one field
 * to another, so callers may set fields in any order.
 */
package com.quaberex.canary.bean;

/**
 * There is no equals or hashCode override, so two beans with identical field values are still
 * different objects to a HashMap or to a list's contains check. Primitive fields start at 0 or 0.0
 * and references at null, so an unset price cannot be told apart from a zero one.
 */
public class OrderCloseDataBean {

    private int state;
    private TimestampBean timestamp;
    private String comment;
    private ExpirationBean expiration;
    private String symbol;
    private int digits;
    private int order;
    private String reason;
    /**
     * Typed as Object, so it accepts any value; toString prints it through that value's own
     * toString, or as null when unset.
     */
    private Object next;
    private double close_price;
    private CloseTimeBean close_time;
    private OpenTimeBean open_time;
    private double sl;
    private double open_price;
    private double tp;
    /**
     * Volume is an int here, while ProfitDataBean keeps volume as a double and ProfitHistoryBean
     * as a float, so moving a volume between these beans needs an explicit conversion.
     */
    private int volume;
    private int cmd;
    private double commission;
    private int login;
    private double profit;
    private ApiDataBean api_data;
    private int taxes;
    private int commission_agent;
    private int gw_close_price;
    private int gw_volume;
    private ConvRatesBean conv_rates;
    private String conv_reserv;
    private double storage;
    private int magic;
    private int gw_order;
    private int activation;
    private int gw_open_price;
    private double margin_rate;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TimestampBean getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(TimestampBean timestamp) {
        this.timestamp = timestamp;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ExpirationBean getExpiration() {
        return expiration;
    }

    public void setExpiration(ExpirationBean expiration) {
        this.expiration = expiration;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getNext() {
        return next;
    }

    public void setNext(Object next) {
        this.next = next;
    }

    public double getClose_price() {
        return close_price;
    }

    /**
     * Setters store the argument as given with no range check, so a negative or NaN price is kept
     * and later printed as it is.
     */
    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    public CloseTimeBean getClose_time() {
        return close_time;
    }

    public void setClose_time(CloseTimeBean close_time) {
        this.close_time = close_time;
    }

    public OpenTimeBean getOpen_time() {
        return open_time;
    }

    public void setOpen_time(OpenTimeBean open_time) {
        this.open_time = open_time;
    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public ApiDataBean getApi_data() {
        return api_data;
    }

    public void setApi_data(ApiDataBean api_data) {
        this.api_data = api_data;
    }

    public int getTaxes() {
        return taxes;
    }

    public void setTaxes(int taxes) {
        this.taxes = taxes;
    }

    public int getCommission_agent() {
        return commission_agent;
    }

    public void setCommission_agent(int commission_agent) {
        this.commission_agent = commission_agent;
    }

    public int getGw_close_price() {
        return gw_close_price;
    }

    public void setGw_close_price(int gw_close_price) {
        this.gw_close_price = gw_close_price;
    }

    public int getGw_volume() {
        return gw_volume;
    }

    public void setGw_volume(int gw_volume) {
        this.gw_volume = gw_volume;
    }

    public ConvRatesBean getConv_rates() {
        return conv_rates;
    }

    public void setConv_rates(ConvRatesBean conv_rates) {
        this.conv_rates = conv_rates;
    }

    public String getConv_reserv() {
        return conv_reserv;
    }

    public void setConv_reserv(String conv_reserv) {
        this.conv_reserv = conv_reserv;
    }

    public double getStorage() {
        return storage;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getGw_order() {
        return gw_order;
    }

    public void setGw_order(int gw_order) {
        this.gw_order = gw_order;
    }

    public int getActivation() {
        return activation;
    }

    public void setActivation(int activation) {
        this.activation = activation;
    }

    public int getGw_open_price() {
        return gw_open_price;
    }

    public void setGw_open_price(int gw_open_price) {
        this.gw_open_price = gw_open_price;
    }

    public double getMargin_rate() {
        return margin_rate;
    }

    public void setMargin_rate(double margin_rate) {
        this.margin_rate = margin_rate;
    }

    /**
     * Each nested bean is static, so it can be created without an outer OrderCloseDataBean. None
     * has fields, so it holds no data, and each inherits Object's equals, so two separate
     * instances never compare equal.
     */
    public static class TimestampBean {
    }

    public static class ExpirationBean {
    }

    public static class CloseTimeBean {
    }

    public static class OpenTimeBean {
    }

    public static class ApiDataBean {
    }

    public static class ConvRatesBean {
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null comment prints as 'null' and
        // cannot be told from the text null. Nested beans print as their class name, '@' and a hex
        // hash code because they do not override toString. Doubles follow Double.toString, so a
        // close_price of 12345678.0 appears as 1.2345678E7.
        return "OrderCloseDataBean{" +
                "state=" + state +
                ", timestamp=" + timestamp +
                ", comment='" + comment + '\'' +
                ", expiration=" + expiration +
                ", symbol='" + symbol + '\'' +
                ", digits=" + digits +
                ", order=" + order +
                ", reason='" + reason + '\'' +
                ", next=" + next +
                ", close_price=" + close_price +
                ", close_time=" + close_time +
                ", open_time=" + open_time +
                ", sl=" + sl +
                ", open_price=" + open_price +
                ", tp=" + tp +
                ", volume=" + volume +
                ", cmd=" + cmd +
                ", commission=" + commission +
                ", login=" + login +
                ", profit=" + profit +
                ", api_data=" + api_data +
                ", taxes=" + taxes +
                ", commission_agent=" + commission_agent +
                ", gw_close_price=" + gw_close_price +
                ", gw_volume=" + gw_volume +
                ", conv_rates=" + conv_rates +
                ", conv_reserv='" + conv_reserv + '\'' +
                ", storage=" + storage +
                ", magic=" + magic +
                ", gw_order=" + gw_order +
                ", activation=" + activation +
                ", gw_open_price=" + gw_open_price +
                ", margin_rate=" + margin_rate +
                '}';
    }
}
