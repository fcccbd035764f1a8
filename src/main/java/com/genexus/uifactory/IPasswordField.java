/*
 * Text area that can hide its characters behind an echo character.
 */
package com.genexus.uifactory;

public interface IPasswordField extends ITextArea
{
	void setEchoChar(char c);
}
