package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 提醒Bean
 * 
 *
 */
public class Replays implements Serializable {
}
