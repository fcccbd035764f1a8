/*
 * Key classifier for a toolkit. UIFactory.getKeyCodes returns the back end's instance, so callers
 * test raw key codes with these predicates instead of comparing the numbers themselves.
 */
package com.genexus.uifactory;

public interface IKeyCodes
{
	boolean isSpecialKey(int keyCode);
	boolean isInsert(int keyCode);
	boolean isDelete(int keyCode);
	boolean isBackSpace(int keyCode);
	boolean isEnter(int keyCode);
	boolean isEscape(int keyCode);
	boolean isLeft(int keyCode);
	boolean isRight(int keyCode);
	boolean isPageDown(int keyCode);
	boolean isPageUp(int keyCode);
	boolean isUp(int keyCode);
	boolean isDown(int keyCode);
	boolean isTab(int keyCode);
}
