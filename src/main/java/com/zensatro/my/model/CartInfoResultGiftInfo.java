/*
 * Declares no fields or methods, so an instance carries nothing beyond its type; it is
 * Serializable.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CartInfoResultGiftInfo implements Serializable {
}
