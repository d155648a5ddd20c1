/*
 * Class without fields or methods, so instances differ from others only by type.
 */
package com.sj.woekapp.event;

public class UpdateUserEvent {
}
