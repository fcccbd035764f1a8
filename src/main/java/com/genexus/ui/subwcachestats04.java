/*
 * Holds one row of a grid with one text column and five numeric columns, and moves those values
 * between the row and UI controls by column index. Indexes 0 to 5 map to VSentence, VFullloaded,
 * VCacheablehits, VTotalhits, VCachedsize and VTtl in the same order in compareTo, setColumn,
 * isFieldChanged and both setField overloads. Adding or reordering a column therefore means
 * editing every switch together.
 */
package com.genexus.ui;

import com.genexus.GXutil;

public final class subwcachestats04 extends GXSubfileElement
{
	private String VSentence;
	private short VFullloaded;
	private int VCacheablehits;
	private int VTotalhits;
	private long VCachedsize;
	private int VTtl;


	public String getVSentence( )
	{
		return( VSentence );
	}

	public void setVSentence( String value )
	{
		VSentence = value;
	}

	public short getVFullloaded( )
	{
		return( VFullloaded );
	}

	public void setVFullloaded( short value )
	{
		VFullloaded = value;
	}

	public int getVCacheablehits( )
	{
		return( VCacheablehits );
	}

	public void setVCacheablehits( int value )
	{
		VCacheablehits = value;
	}

	public int getVTotalhits( )
	{
		return( VTotalhits );
	}

	public void setVTotalhits( int value )
	{
		VTotalhits = value;
	}

	public long getVCachedsize( )
	{
		return( VCachedsize );
	}

	public void setVCachedsize( long value )
	{
		VCachedsize = value;
	}

	public int getVTtl( )
	{
		return( VTtl );
	}

	public void setVTtl( int value )
	{
		VTtl = value;
	}

	/**
	 * The empty string and five zeros set here are exactly the values isEmpty() tests for, so a
	 * row reports empty straight after this call.
	 */
	public void clear( )
	{
		VSentence = "";
		VFullloaded = (short)(0);
		VCacheablehits = 0;
		VTotalhits = 0;
		VCachedsize = 0;
		VTtl = 0;
	}

    /**
     * Orders two rows by one column and returns 1, -1 or 0 like a comparator. obj must be a
     * subwcachestats04 or the cast throws ClassCastException. An index outside 0 to 5 returns 0,
     * so such rows count as equal.
     */
    public int compareTo( GXSubfileElement obj, int columnNum )
	{
		switch ( columnNum )
		{
			case 0:
				// Both sides are upper-cased before strcmp, so text compares without regard to
				// case: "abc" against "ABC" gives 0.
				return( GXutil.strcmp( GXutil.upper( VSentence), GXutil.upper(((subwcachestats04)obj).getVSentence() ) ) );
			case 1:
				// Numeric columns return only 1, -1 or 0, never a difference of values; for
				// example VFullloaded 1 against 0 returns 1, and 0 against 1 returns -1.
				if ( VFullloaded > (( subwcachestats04)obj).getVFullloaded() ) {
					return ( 1 ) ;
				} else if ( VFullloaded < (( subwcachestats04)obj).getVFullloaded() ) {
					return ( -1 ) ;
				} else {
					return ( 0 ) ;
				}
			case 2:
				if ( VCacheablehits > (( subwcachestats04)obj).getVCacheablehits() ) {
					return ( 1 ) ;
				} else if ( VCacheablehits < (( subwcachestats04)obj).getVCacheablehits() ) {
					return ( -1 ) ;
				} else {
					return ( 0 ) ;
				}
			case 3:
				if ( VTotalhits > (( subwcachestats04)obj).getVTotalhits() ) {
					return ( 1 ) ;
				} else if ( VTotalhits < (( subwcachestats04)obj).getVTotalhits() ) {
					return ( -1 ) ;
				} else {
					return ( 0 ) ;
				}
			case 4:
				if ( VCachedsize > (( subwcachestats04)obj).getVCachedsize() ) {
					return ( 1 ) ;
				} else if ( VCachedsize < (( subwcachestats04)obj).getVCachedsize() ) {
					return ( -1 ) ;
				} else {
					return ( 0 ) ;
				}
			case 5:
				if ( VTtl > (( subwcachestats04)obj).getVTtl() ) {
					return ( 1 ) ;
				} else if ( VTtl < (( subwcachestats04)obj).getVTtl() ) {
					return ( -1 ) ;
				} else {
					return ( 0 ) ;
				}
		}
		return ( 0 ) ;
	}

	public boolean isEmpty()
	{
		// True only when all six columns hold the values clear() assigns; any non-zero number or
		// non-empty text makes the row non-empty.
		return ( (GXutil.strcmp(VSentence, "")==0) && (VFullloaded==0) && (VCacheablehits==0) && (VTotalhits==0) && (VCachedsize==0) && (VTtl==0) ) ;
	}

	/**
	 * Pushes one column into the given control, and the field's type picks which setValue overload
	 * runs (String, short, int or long). An unknown index leaves the control unchanged.
	 */
	public void setColumn( GXComponent obj, int columnNum )
	{
		switch ( columnNum )
		{
			case 0:
				obj.setValue( VSentence );
				break;
  			case 1:
				obj.setValue( VFullloaded );
				break;
  			case 2:
				obj.setValue( VCacheablehits );
				break;
  			case 3:
				obj.setValue( VTotalhits );
				break;
  			case 4:
				obj.setValue( VCachedsize );
				break;
  			case 5:
				obj.setValue( VTtl );
				break;
		}
	}

	public String getColumn( int columnNum )
	{
		return ( "" ) ;
	}

	public boolean isFieldChanged( GXComponent obj, int columnNum )
	{
		switch ( columnNum )
		{
			case 0:
				return( GXutil.strcmp( ((GUIObjectString)obj).getValue(), VSentence ) == 0 ) ;
			case 1:
				return( ((GUIObjectShort)obj).getValue() == VFullloaded ) ;
			case 2:
				return( ((GUIObjectInt)obj).getValue() == VCacheablehits ) ;
			case 3:
				return( ((GUIObjectInt)obj).getValue() == VTotalhits ) ;
			case 4:
				return( ((GUIObjectLong)obj).getValue() == VCachedsize ) ;
			case 5:
				return( ((GUIObjectInt)obj).getValue() == VTtl ) ;
		}
		return ( false ) ;
	}

	/**
	 * Reads the control back with the getter that matches the column's type, the reverse of
	 * setColumn; an unknown index changes nothing.
	 */
	public void setField( int columnNum, GXComponent obj )
	{
		switch ( columnNum )
		{
			case 0:
				VSentence = obj.getStringValue();
				break;
  			case 1:
				VFullloaded = obj.getShortValue();
				break;
  			case 2:
				VCacheablehits = obj.getIntValue();
				break;
  			case 3:
				VTotalhits = obj.getIntValue();
				break;
  			case 4:
				VCachedsize = obj.getLongValue();
				break;
  			case 5:
				VTtl = obj.getIntValue();
				break;
		}
	}

	/**
	 * Copies one column directly from another row's field. The source must be a subwcachestats04,
	 * and for column 0 the String reference is shared rather than copied.
	 */
	public void setField( int columnNum, GXSubfileElement subfileElement )
	{
		switch ( columnNum )
		{
			case 0:
				this.VSentence = ((subwcachestats04)subfileElement).VSentence;
				return;
			case 1:
				this.VFullloaded = ((subwcachestats04)subfileElement).VFullloaded;
				return;
			case 2:
				this.VCacheablehits = ((subwcachestats04)subfileElement).VCacheablehits;
				return;
			case 3:
				this.VTotalhits = ((subwcachestats04)subfileElement).VTotalhits;
				return;
			case 4:
				this.VCachedsize = ((subwcachestats04)subfileElement).VCachedsize;
				return;
			case 5:
				this.VTtl = ((subwcachestats04)subfileElement).VTtl;
				return;
		}
	}
}
