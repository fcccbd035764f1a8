/*
 * Answers, for an AWT virtual key code, whether it is one particular key or one of a group of keys
 * the callers treat as not typing text. Each test is a plain comparison with KeyEvent constants,
 * and the arrow tests also accept the keypad arrow codes, so VK_KP_LEFT counts as Left.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IKeyCodes;

import java.awt.event.KeyEvent;

/**
 * The IKeyCodes queries over AWT virtual key codes (KeyEvent.VK_*); the Swing back end uses them
 * too.
 */
public class AWTKeyCodes implements IKeyCodes
{
	/**
	 * Keys that move, confirm or leave rather than type, as SWTKeyCodes counts them.
	 */
	public boolean isSpecialKey(int keyCode)
	{
		// Up, Down, Delete, Backspace and the keypad arrows are not listed, so they reach default
		// and give false here, though the single-key tests below match them.
		switch (keyCode)
		{
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_ADD:
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
			case KeyEvent.VK_INSERT:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Insert is also one of the special keys above.
	 */
	public boolean isInsert(int keyCode)
	{
		return keyCode == KeyEvent.VK_INSERT;
	}

	public boolean isDelete(int keyCode)
	{
		return keyCode == KeyEvent.VK_DELETE;
	}

	public boolean isBackSpace(int keyCode)
	{
		return keyCode == KeyEvent.VK_BACK_SPACE;
	}

	public boolean isEnter(int keyCode)
	{
		return keyCode == KeyEvent.VK_ENTER;
	}

	public boolean isEscape(int keyCode)
	{
		return keyCode == KeyEvent.VK_ESCAPE;
	}

	public boolean isLeft(int keyCode)
	{
		return keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_KP_LEFT;
	}

	public boolean isRight(int keyCode)
	{
		return keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_KP_RIGHT;
	}

	public boolean isPageDown(int keyCode)
	{
		return keyCode == KeyEvent.VK_PAGE_DOWN;
	}

	public boolean isPageUp(int keyCode)
	{
		return keyCode == KeyEvent.VK_PAGE_UP;
	}

	public boolean isUp(int keyCode)
	{
		return keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_KP_UP;
	}

	public boolean isDown(int keyCode)
	{
		return keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_KP_DOWN;
	}

	public boolean isTab(int keyCode)
	{
		return keyCode == KeyEvent.VK_TAB;
	}
}
