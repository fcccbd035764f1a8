/*
 * Adds nothing to the inherited privileged execution and only supplies a distinct type.
 */
package com.genexus.platform.jre12;

public class UnixNativeFunctions12 extends NativeFunctions12 {

}
