/*
 * A labelled on-screen button that keeps its bounds, a highlight rectangle, enabled and highlight
 * flags, and an optional polygon or oval hit area. Each constructor sets mRect in its own way and
 * then calls init to derive the highlight rectangle. intersect tests a point against the polygon
 * if one is set, else the oval, else the inside of mRect.
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Point;
import android.graphics.Rect;

import com.eldavia.util.Polygon;
import com.eldavia.util.Utils;

import java.util.ArrayList;

public class TextButton
{
	/**
	 * Loaded from resources when the class is first initialised, so Utils.getResColor must be
	 * usable before any button is created.
	 */
	static public int DISABLED_FILL_COLOR = Utils.getResColor(R.color.SteelBlueAlpha);
	static public int DISABLED_TEXT_COLOR = Utils.getResColor(R.color.Silver);
	
	public Rect mRect;
	public Rect mHilightRect;
	public String mLabel;
	public boolean mIsEnabled;
	public boolean mIsHilight;
	
	/**
	 * Used for hit tests only while mIsPolygon is set; setPolygon appends, so a second call adds
	 * to the earlier points.
	 */
	Polygon mPolygon; // Polygon Area
	public boolean mIsPolygon;
	
	/**
	 * Centre and semi-axes used only while mIsOval is set; the major axis runs along x.
	 */
	Point mCenter; // Oval Area
	int mSemiMinor;
	int mSemiMajor;
	public boolean mIsOval;
	
	public TextButton(String iLabel, int iX, int iY, int iWidth, int iHeight)
	{
		mRect = new Rect();
		mHilightRect = new Rect();
		mPolygon = new Polygon();
		mCenter = new Point();
		
		mIsPolygon = false;
		mIsOval = false;
		
		mLabel = iLabel;
		mRect.set(iX, iY, iX + iWidth, iY + iHeight);
		mIsEnabled = true;
		mIsHilight = false;
		
		init();
	}
	
	public TextButton(String iLabel, Point iPoint, int iWidth, int iHeight)
	{
		mRect = new Rect();
		mHilightRect = new Rect();
		mPolygon = new Polygon();
		mCenter = new Point();
		
		mIsPolygon = false;
		mIsOval = false;
		
		mLabel = iLabel;
		// Integer halving drops a pixel for odd sizes: width 11 gives half-width 5, so the
		// rectangle is 10 wide.
		mRect.set(iPoint.x - (iWidth/2), iPoint.y - (iHeight/2), iPoint.x + (iWidth/2), iPoint.y + (iHeight/2));
		mIsEnabled = true;
		mIsHilight = false;
		
		init();
	}
	
	public TextButton(String iLabel, Rect iRect)
	{
		mRect = new Rect();
		mHilightRect = new Rect();
		mPolygon = new Polygon();
		mCenter = new Point();
		
		mIsPolygon = false;
		mIsOval = false;
		
		mLabel = iLabel;
		mRect.set(iRect);
		mIsEnabled = true;
		mIsHilight = false;
		
		init();
	}
	
	private void init()
	{
		mHilightRect.set(mRect);
		// Computed once from mRect: 2 px right and 4 px down. Later changes to mRect do not move
		// it.
		mHilightRect.offset(2, 4);
	}
	
	public void setPolygon(ArrayList<Point> iPoints)
	{
		mIsPolygon = true;
		
		for (Point p: iPoints)
		{
			mPolygon.addPoint(p);
		}
	}
	
	public boolean polygonIntersect(int iX, int iY)
	{
		return mPolygon.contains(iX, iY);
	}
	
	public void setOval(int iCenterX, int iCenterY, int iSemiMajor, int iSemiMinor)
	{
		mIsOval = true;
	
		mCenter.set(iCenterX, iCenterY);
		mSemiMajor = iSemiMajor;
		mSemiMinor = iSemiMinor;
	}
	
	public boolean ovalIntersect(int iX, int iY)
	{
		// Ellipse test, strictly inside only. Centre (100,50), semi-axes 40 and 20, point
		// (120,50): 400/1600 = 0.25, so it is a hit.
		double result = Math.pow(iX - mCenter.x, 2) / Math.pow(mSemiMajor, 2) + Math.pow(iY - mCenter.y, 2) / Math.pow(mSemiMinor, 2);
		return (result < 1);
	}
	
	public boolean intersect(int iX, int iY)
	{
		// The polygon wins if both shapes are set; the rectangle test is strict, so edge pixels do
		// not count.
		if (mIsPolygon) return polygonIntersect(iX, iY);
		if (mIsOval) return ovalIntersect(iX, iY);
		
		// Rectangle area
		return (iX > mRect.left && iX < mRect.right && iY > mRect.top && iY < mRect.bottom);
	}
	
	public void setLabel(String iLabel)
	{
		mLabel = iLabel;
	}
	
	public void setLabel(int iResID)
	{
		// Resolves the string through the application context at call time.
		mLabel = MyApp.getContext().getString(iResID);
	}
	
	public void setEnable(boolean iEnabled)
	{
		mIsEnabled = iEnabled;
	}
	
	public void setHilight(boolean iHilight)
	{
		mIsHilight = iHilight;
	}
	
	public String getLabel()
	{
		return mLabel;
	}
	
	public Rect getRect()
	{
		return mRect;
	}
	
	public Point getCenter()
	{
		// A new Point is built on each call from mRect's current centre.
		return new Point(mRect.centerX(), mRect.centerY());
	}
}
