/*
 * Declares PayChannelInfo as a class without any fields or methods.
 */
package com.pridanix.bean;

public class PayChannelInfo {
}
