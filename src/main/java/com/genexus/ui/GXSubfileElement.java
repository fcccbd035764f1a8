package com.genexus.ui;

/**
 * One row of a grid (subfile). Each generated row class holds the row's variables and numbers its
 * columns from 0; the grid reaches them only through these methods.
 */
public abstract class GXSubfileElement
{
	/**
	 * Sets every column to its empty value.
	 */
	public abstract void clear();

	/**
	 * Compares one column with the same column of another row of the same class: -1, 0 or 1.
	 */
	public abstract int compareTo(GXSubfileElement obj, int columnNum);

	public abstract boolean isEmpty();

	/**
	 * Shows the column's value in a control.
	 */
	public abstract void setColumn(GXComponent obj, int columnNum);

	public abstract String getColumn(int columnNum);

	/**
	 * Takes the control first, as setColumn does; setField takes the column first.
	 */
	public abstract boolean isFieldChanged(GXComponent obj, int columnNum);

	/**
	 * Reads the column's value back from a control.
	 */
	public abstract void setField(int columnNum, GXComponent obj);

	/**
	 * Copies one column from another row of the same class.
	 */
	public abstract void setField(int columnNum, GXSubfileElement subfileElement);
}
