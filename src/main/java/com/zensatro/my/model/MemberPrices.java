/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class MemberPrices implements Serializable{
}
