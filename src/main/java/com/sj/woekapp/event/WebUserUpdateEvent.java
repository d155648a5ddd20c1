/*
 * Empty class without fields or behaviour; its type alone identifies it.
 */
package com.sj.woekapp.event;

public class WebUserUpdateEvent {
}
