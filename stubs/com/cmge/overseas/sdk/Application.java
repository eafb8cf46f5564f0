/*
 * Stand-in for the CMGE overseas SDK (its sign-in and billing service can't be had here):
 * the SDK's Application base class, a plain Application.
 */
package com.cmge.overseas.sdk;

public class Application extends android.app.Application {
}
