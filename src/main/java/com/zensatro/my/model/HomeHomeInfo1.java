/*
 * Declares an empty serializable class with no fields or behaviour.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class HomeHomeInfo1 implements Serializable{
}
