/*
 * Builds a wrapCount-by-rowCount grid of GridCell values from two flat tables indexed as
 * period*row+col, then answers lookups by interpolating between the four grid cells around a
 * point. The constructor raises offset until computeCell returns a non-null cell for every grid
 * point, and accepts empty cells once offset reaches wrapCount-1. offset is shared by toGridColumn
 * and toPeriodPos, so both stay consistent with the grid that was built. repairCells may be run
 * afterwards to pull stray cell x values back toward their column's most frequent bin.
 */
package unnamed;

import geometry.GridCell;

public class GridLookup
{
	/**
	 * Indexed [column][row]; a null entry means computeCell found no source row for that point.
	 */
	private GridCell[][] cells=null;

	public GridCell[][] getCells()
	{
		return cells;
	}

	// matching parameters
	private int wrapCount;
	/**
	 * wrapCount is always twice this, so columns are twice as dense as rows.
	 */
	private int rowCount;
	private int period, span, margin, spread, threshold, offset=0;

	/**
	 * Maps a position into [0,wrapCount). With period 360, wrapCount 8 and offset 0, position 90
	 * gives 90*8/360 = 2.
	 */
	public float toGridColumn(float pos)
	{
		pos+=offset;
		if (pos<0)
			pos+=period;
		return (pos%period)*wrapCount/period;
	}

	public float toGridRow(float pos)
	{
		return pos*rowCount/span;
	}

	/**
	 * Inverse of toGridColumn. Column 2 with the same numbers gives 2*360/8 - 0 = 90.
	 */
	public float toPeriodPos(float col)
	{
		float pos=col*period/wrapCount-offset;
		if (pos<0)
			pos+=period;
		return pos%period;
	}

	public float toPixelRow(float row)
	{
		return row*span/rowCount;
	}

	public GridLookup(int rowCount, int period, int span, int margin, int spread, int threshold,
					  int[] pos_table, int[] bin_table,
					  int gapSize, double beta)
	{
		this.rowCount=rowCount;
		wrapCount=2*rowCount;
		cells=new GridCell[wrapCount][rowCount];
		this.period=period;
		this.span=span;
		this.margin=margin;
		this.spread=spread;
		this.threshold=threshold;
		offset=0;

		// shift the offset until every cell can be computed; on the last
		// offset before wrapping around, empty cells are accepted
		boolean done=false;
		while (!done)
		{
			done=true;
			// True only when offset is wrapCount-1, so the loop stops at that offset at the
			// latest.
			boolean wrap=(offset+1)%wrapCount==0;
			for (int x=0;x<wrapCount;++x)
			{
				for (int y=0;y<rowCount;++y)
				{
					int px=(int)toPeriodPos(x);
					int py=(int)toPixelRow(y);
					GridCell cell=computeCell(py, px, spread, threshold, period, span, margin, pos_table, bin_table, gapSize, beta);
					if (cell==null&&!wrap)
					{
						done=false;
						break;
					}
					cells[x][y]=cell;
				}
				if (!done)
					break;
			}
			if (!done)
				offset++;
		}
	}

	public static GridCell computeCell(int row, int col, int spread, int threshold, int period, int span,
											  int margin, int[] pos_table, int[] bin_table, int gapSize, double beta)
	{
		boolean left=false;
		boolean right=false;
		int ldist=1;
		int rdist=1;

		int upper=100;
		// Searches rows row+1 up to margin-1 for the nearest entry not marked -1. Rows above 100
		// are then searched downward toward row 100.
		if (row<margin-1)
		{
			for (;ldist<margin-row;++ldist)
			{
				if (bin_table[period*(row+ldist)+col]!=-1)
				{
					left=true;
					break;
				}
			}
		}
		if (row>upper)
		{
			for (;rdist<=row-upper;++rdist)
			{
				if (bin_table[period*(row-rdist)+col]!=-1)
				{
					right=true;
					break;
				}
			}
		}

		if (left==false&&right==false)
		{
			int lpb=bin_table[period*row+col];
			return null;

		}

		// Both sides found: positions are averaged with inverse distance weights. With ldist 1,
		// rdist 3, lps 10 and rps 30, the result is (30*1+10*3)/4 = 15.
		int bin_avg=-1;
		int sym_avg=-1;
		int hgap=0;

		if (left==true&&right==true)
		{
			float lpb=bin_table[period*(row+ldist)+col];
			float rpb=bin_table[period*(row-rdist)+col];

			float lps=pos_table[period*(row+ldist)+col];
			float rps=pos_table[period*(row-rdist)+col];

			// weight each side by the distance to the other one
			float pos_avg=(rps*ldist+lps*rdist)/(rdist+ldist);

			float left_wrap=lpb;
			float right_wrap=rpb;

			// Bins are cyclic modulo spread. With lpb 350, rpb 10 and spread 360, the gap of 340
			// exceeds 180, so rpb becomes 370. Then (3*350+1*370)/4 = 355.
			if (Math.abs(lpb-rpb)>spread*0.5)
			{
				if (rpb<lpb)
				{
					right_wrap+=spread;
				}
				else
				{
					left_wrap+=spread;
				}
			}

			bin_avg=Math.round((float)(rdist*left_wrap+ldist*right_wrap)/(rdist+ldist));

			int cur_pos=Math.round(pos_avg);

			if (bin_avg<0)
				bin_avg+=spread;
			if (bin_avg>=spread)
				bin_avg-=spread;
			if (cur_pos<0)
				cur_pos=0;
			if (cur_pos>=threshold)
				cur_pos=threshold-1;

			// hgap marks a cell whose sources on both sides lie within gapSize rows.
			boolean withinGap=ldist<=gapSize&&rdist<=gapSize;
			if (withinGap)
				hgap=1;

			return new GridCell(bin_avg, cur_pos, hgap);

		}

		float new_gpb=0;
		float new_y=0;

		// Only one side found: with lpst 40, row 2 and ldist 2, the position scales toward zero as
		// 40*2/4 = 20.
		if (left)
		{
			float lpbt=bin_table[period*(row+ldist)+col];
			float lpst=pos_table[period*(row+ldist)+col];

			new_gpb=lpbt;
			new_y=(float)lpst*row/(row+ldist);
		}
		else
		{
			float rpbt=bin_table[period*(row-rdist)+col];

			float new_norm_right=0;
			// The blend of the found position and threshold would divide by zero here, so
			// row/margin scales threshold instead. With margin 150, row 120, rdist 10, position 40
			// and threshold 100, the blend gives 30/40*40 + 10/40*100 = 55.
			if (rdist+margin-row==0)
				new_norm_right=(float)threshold*row/margin;
			else
				new_norm_right=(float)(margin-row)/(rdist+margin-row)*pos_table[period*(row-rdist)+col]+
						(float)rdist/(rdist+margin-row)*threshold;

			new_y=new_norm_right;
			new_gpb=rpbt;
		}

		return new GridCell(Math.round(new_gpb), Math.round(new_y), 0);

	}

	public GridCell sample(int row, int col)
	{
		float gridcol=toGridColumn(col);
		float gridrow=toGridRow(row);

		// These casts give the top-left corner; the neighbour column wraps modulo wrapCount. The
		// last grid row has no row below it, so it yields null.
		int lower_left_col=(int)gridcol;
		int lower_left_row=(int)gridrow;

		if (lower_left_row+1>=rowCount)
		{
			return null;
		}

		GridCell a1=cells[lower_left_col][lower_left_row];
		GridCell a2=cells[(lower_left_col+1)%wrapCount][lower_left_row];
		GridCell b1=cells[lower_left_col][lower_left_row+1];
		GridCell b2=cells[(lower_left_col+1)%wrapCount][lower_left_row+1];

		if (a1==null||b1==null||a2==null||b2==null)
		{
			return null;
		}

		// dy is the fraction along the columns and dx the fraction along the rows, despite the
		// names.
		float dy=(float)gridcol-lower_left_col;
		float dx=(float)gridrow-lower_left_row;

		// y is first interpolated down each of the two columns, then blended across them by dy.
		float y1=(float)(a2.y+dx*(b2.y-a2.y));
		float y2=(float)(a1.y+dx*(b1.y-a1.y));

		float top_left=a1.x, top_right=a2.x, bottom_left=b1.x, bottom_right=b2.x;

		// unwrap corners whose bins lie on opposite sides of the period boundary
		boolean topisleft=top_left<top_right;
		boolean bisleft=bottom_left<bottom_right;
		float distance_top=Math.abs(top_left-bottom_left);
		float distance_bot=Math.abs(top_right-bottom_right);

		if (topisleft&&bisleft)
		{
			top_left+=spread;
			bottom_left+=spread;
		}
		else if (topisleft)
		{
			if (distance_bot<distance_top)
				top_left+=spread;
			else
				top_right-=spread;
		}
		else if (bisleft)
		{
			if (distance_bot<distance_top)
				bottom_left+=spread;
			else
				bottom_right-=spread;
		}

		float top_diff=top_left-bottom_left;
		float bot_diff=top_right-bottom_right;
		float dleft=top_left-top_right;
		float dright=bottom_left-bottom_right;

		float thres=20;

		// If the two left corners still differ by more than 20, one takes the other's value. It is
		// the one on the row with the larger left-to-right difference; the right pair is checked
		// only when the left pair passes.
		if (Math.abs(top_diff)>thres)
		{
			if (Math.abs(dleft)>Math.abs(dright))
			{
				top_left=bottom_left;
			}
			else
			{
				bottom_left=top_left;
			}
		}
		else if (Math.abs(bot_diff)>thres)
		{
			if (Math.abs(dleft)>Math.abs(dright))
			{
				top_right=bottom_right;
			}
			else
			{
				bottom_right=top_right;
			}
		}

		// Bilinear blend: across columns by dy, then across rows by dx, truncated to int.
		float xTop=top_left+dy*(top_right-top_left);
		float xBottom=bottom_left+dy*(bottom_right-bottom_left);
		float x1=xTop*(1-dx)+xBottom*dx;
		float y=dy*y1+(1-dy)*y2;

		return new GridCell((int)x1, (int)y, 0);
	}

	/**
	 * Precondition: every non-null cell.x lies in [0,period), or the histogram index fails.
	 */
	public void repairCells(int period)
	{
		int[] bins=new int[wrapCount];
		int[] maxes=new int[wrapCount];

		// most frequent bin of each column
		for (int b=0;b<wrapCount;++b)
		{
			int[] hist=new int[period];
			for (int a=0;a<hist.length;++a)
				hist[a]=0;
			for (int a=0;a<rowCount;++a)
			{
				GridCell cell=cells[b][a];
				if (cell!=null)
				{
					hist[cell.x]+=1;
				}
			}

			bins[b]=-1;
			maxes[b]=0;
			for (int a=0;a<hist.length;++a)
			{
				// The strict > keeps the lowest bin on ties. A column with no cells keeps bin -1.
				if (hist[a]>maxes[b]&&hist[a]!=0)
				{
					bins[b]=a;
					maxes[b]=hist[a];
				}
			}
		}

		// Cells are marked good in a separate pass before any are changed. Good cells are never
		// modified, so reading a neighbour's x later stays stable.
		boolean[][] good=new boolean[wrapCount][rowCount];

		for (int s=0;s<rowCount;++s)
		{
			for (int c=0;c<wrapCount;++c)
			{
				good[c][s]=false;
			}
		}



		for (int x=0;x<wrapCount;++x)
		{
			for (int y=0;y<rowCount;++y)
			{
				GridCell cell=cells[x][y];
				if (cell!=null)
				{
					double thres=50;

					boolean change=Math.abs(cell.x-bins[x])>thres;
					if (!change)
					{
						good[x][y]=true;
					}
				}
			}
		}

		// replace outliers by their neighbours' average or the column's bin
		for (int x=0;x<wrapCount;++x)
		{
			for (int y=0;y<rowCount;++y)
			{
				GridCell cell=cells[x][y];
				if (cell!=null)
				{
					double thres=50;
					if (Math.abs(cell.x-bins[x])>thres)
					{
						if (good[(x-1+wrapCount)%wrapCount][y]&&good[(x+1)%wrapCount][y])
						{
							GridCell cellLeft=cells[(x-1+wrapCount)%wrapCount][y];
							GridCell cellR=cells[(x+1)%wrapCount][y];
							int other_loc=0;
							int left=cellLeft.x;
							int right=cellR.x;
							// Wrap-aware average: left 10 and right 350 with period 360 gives
							// (370+350)/2 = 360, and modulo 360 that is 0.
							if (left<right)
							{
								left+=period;
							}
							double c= 0.5*(left+right);
							other_loc=(int)c;
							other_loc=other_loc%period;

							cell.x=other_loc;
						}
						else
						{
							cell.x=bins[x];
						}
					}
				}
			}
		}
	}
}
