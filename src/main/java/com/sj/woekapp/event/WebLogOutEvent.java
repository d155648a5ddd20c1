/*
 * Stateless empty class; its instances carry no data beyond their type.
 */
package com.sj.woekapp.event;

public class WebLogOutEvent {
}
