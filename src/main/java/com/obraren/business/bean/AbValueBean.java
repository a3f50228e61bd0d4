package com.obraren.business.bean;

/**
 * One A/B value of the server's reply (BusinessRequests.fetchAbValues); its fields come with the A/B job.
 */
public class AbValueBean {
}
