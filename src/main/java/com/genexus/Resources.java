/*
 * Base message bundle that Messages loads and Resources_zh extends. Each row pairs a key with its
 * English text, and '&' marks a caption's mnemonic letter, which removeMnemonicKey strips.
 */
package com.genexus;

import java.util.ListResourceBundle;

/**
 * Message texts, base (English) bundle.
 */
public class Resources extends ListResourceBundle
{
	static final Object[][] contents =
	{
		{"runtimeappsrv", "Application server error"},
		{"mnuAbout", "&About"},
		{"mnuSelect", "&Select"},
		{"mnuWindow", "&Window"},
		{"mnuCut", "Cu&t"},
		{"mnuCopy", "&Copy"},
		{"mnuPaste", "&Paste"},
		{"mnuDelete", "&Delete"},
		{"mnuSelectall", "Select &All"},
		{"dblogin", "Server Authorization"},
		{"user", "User"},
		{"password", "Password"},
		{"button_ok", "OK"},
		{"button_cancel", "Cancel"},
		{"err_details", "Details"},
		{"err_quit", "Quit"},
		{"err_retry", "Retry"},
		{"err_login_ldap", "Invalid user or password"},
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
