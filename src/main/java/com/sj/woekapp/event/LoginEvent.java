/*
 * Empty class with no state; an instance conveys information only by its type.
 */
package com.sj.woekapp.event;

public class LoginEvent {
}
