/*
 * Answers IKeyCodes queries with SWT key codes. The isX methods compare a key code with SWT
 * constants, and the getX methods return those constants for callers that build or match key
 * events. Enter covers carriage return, line feed and the keypad Enter key.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyCodes;

import org.eclipse.swt.SWT;

public class SWTKeyCodes implements IKeyCodes {
	/**
	 * Tab, the Enter variants, Escape, the '+' character, Shift, Ctrl, the left and right arrows,
	 * the page keys, Home, End and Insert count as special; up and down arrows, Delete and
	 * Backspace do not.
	 */
	public boolean isSpecialKey(int keyCode){
		switch(keyCode){
		case SWT.TAB:
		case SWT.LF :
		case SWT.CR :
		case SWT.ESC :
		case '+':
		case SWT.SHIFT:
		case SWT.CTRL:
		case SWT.ARROW_LEFT:
		case SWT.ARROW_RIGHT:
		case SWT.PAGE_UP:
		case SWT.PAGE_DOWN:
		case SWT.HOME:
		case SWT.END:
		case SWT.INSERT:
		case SWT.KEYPAD_CR:{ // Keypad Enter
			return true;
		}	
		default:
			return false;
		}
	}
	public boolean isInsert(int keyCode){
		return keyCode == SWT.INSERT;
	}
	public boolean isDelete(int keyCode){
		return keyCode == SWT.DEL;
	}
	public boolean isBackSpace(int keyCode){
		return keyCode == SWT.BS;
	}
	public boolean isEnter(int keyCode){
		return keyCode == SWT.CR || keyCode == SWT.LF || keyCode == SWT.KEYPAD_CR;
	}
	public boolean isEscape(int keyCode){
		return keyCode == SWT.ESC;
		
	}
	public boolean isLeft(int keyCode){
		return keyCode == SWT.ARROW_LEFT;
	}
	public boolean isRight(int keyCode){
		return keyCode == SWT.ARROW_RIGHT;
	}
	/**
	 * The Ctrl page variants check only the page key, not a modifier, so they give the same answer
	 * as isPageDown and isPageUp.
	 */
	public boolean isCtrlPageDown(int keyCode){
		return keyCode == SWT.PAGE_DOWN;
	}
	public boolean isPageDown(int keyCode){
		return keyCode == SWT.PAGE_DOWN;
	}
	public boolean isCtrlPageUp(int keyCode){
		return keyCode == SWT.PAGE_UP;
	}
	public boolean isPageUp(int keyCode){
		return keyCode == SWT.PAGE_UP;
	}
	public boolean isUp(int keyCode){
		return keyCode == SWT.ARROW_UP;
	}	
	public boolean isDown(int keyCode){
		return keyCode == SWT.ARROW_DOWN;
	}	
	public boolean isTab(int keyCode){
		return keyCode == SWT.TAB;
	}	
	/**
	 * isCtrl and isShift test a bit rather than equality, so a code that combines a key with the
	 * modifier mask also matches.
	 */
	public boolean isCtrl(int keyCode) {
		return (keyCode & SWT.CTRL) != 0;
	}
	public boolean isHome(int keyCode){
		return keyCode == SWT.HOME;
	}
	/**
	 * The '+' in isSpecialKey is the character, while isAdd and getAdd use the keypad plus key.
	 */
	public boolean isAdd(int keyCode){
		return keyCode == SWT.KEYPAD_ADD;
	}
	public boolean isEnd(int keyCode){
		return keyCode == SWT.END;
	}		
	public boolean isShift(int keyCode) {
		return (keyCode & SWT.SHIFT) != 0;
	}
	public int getEnter(){ return SWT.CR; };
	public int getKeypadEnter(){ return SWT.KEYPAD_CR; };
	public int getAdd(){ return SWT.KEYPAD_ADD; };
	public int getDown(){ return SWT.ARROW_DOWN; };
	public int getUp(){ return SWT.ARROW_UP; };
	public int getTab(){ return SWT.TAB; };
	public int getShiftTab(){ return getTab(); }; // In SWT is the same keycode.
	public int getF1(){ return SWT.F1; };
	public int getF2(){ return SWT.F2; };
	public int getF3(){ return SWT.F3; };
	public int getF4(){ return SWT.F4; };
	public int getF5(){ return SWT.F5; };
	public int getF6(){ return SWT.F6; };
	public int getF7(){ return SWT.F7; };
	public int getF8(){ return SWT.F8; };
	public int getF9(){ return SWT.F9; };
	public int getF10(){ return SWT.F10; };
	public int getF11(){ return SWT.F11; };
	public int getF12(){ return SWT.F12; };
	/**
	 * F13 to F23 have no mapping here and return 0.
	 */
	public int getF13(){ return 0; };
	public int getF14(){ return 0; };
	public int getF15(){ return 0; };
	public int getF16(){ return 0; };
	public int getF17(){ return 0; };
	public int getF18(){ return 0; };
	public int getF19(){ return 0; };
	public int getF20(){ return 0; };
	public int getF21(){ return 0; };
	public int getF22(){ return 0; };
	public int getF23(){ return 0; };
	public int getLeft(){ return SWT.ARROW_LEFT;};
	public int getRight(){ return SWT.ARROW_RIGHT;};
	public int getShiftMask(){ return SWT.SHIFT; };
	public int getControlMask(){ return SWT.CTRL;};
}
