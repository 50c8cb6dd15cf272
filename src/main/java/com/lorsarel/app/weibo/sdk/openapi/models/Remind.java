/*
 * Empty model class with no fields or methods, so its instances carry no data.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

public class Remind {
}
