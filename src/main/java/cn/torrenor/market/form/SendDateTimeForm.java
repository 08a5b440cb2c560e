package cn.torrenor.market.form;

/**
 * Request body for the delivery times of a service site (AreaLogic.findSendDateTime).
 */
public class SendDateTimeForm {
}
