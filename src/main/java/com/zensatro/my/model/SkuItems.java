/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class SkuItems implements Serializable {

}
