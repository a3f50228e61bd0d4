package com.obraren.business.bean;

/**
 * One A/B value of the server's reply to BusinessRequests.fetchAbValues.
 */
public class AbValueBean {
}
