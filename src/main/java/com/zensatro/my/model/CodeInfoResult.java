/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zensatro.my.model;

public class CodeInfoResult {
}
