package com.zensatro.my.model;

/**
 * The reply of /shequgetPingluns: the same record as ShequCommentRoot.
 */
public class UserCommentEntity extends ShequCommentRoot {
}
