package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of octree nodes a render stage samples: the nodes of its layers, at most
 * {@code size} of them, that the filter takes, and how many of their points are taken.
 */
public class SampleBuffer
{
	private final int size;
	private final List<SelectionHighlight> layers;
	private final List<LeafNode> nodes = new ArrayList<>();
	private long count;
	private long limit = Long.MAX_VALUE;

	public SampleBuffer( final int size, final List<SelectionHighlight> layers )
	{
		this.size = size;
		this.layers = layers;
	}


	/** Queues the nodes of the layers that the filter takes. */
	public void setFilter( final SampleFilter filter )
	{
		nodes.clear();
		count = 0;

		for( final SelectionHighlight layer: layers )
		{
			final LeafNode node = layer.getNode();

			if( nodes.size() < size && filter.test( node ) )
			{
				nodes.add( node );
				count += node.pointCount();
			}
		}
	}


	/** @return the number of points in the queued nodes */
	public long getCount()
	{
		return count;
	}


	/** Takes at most this many points. */
	public void setLimit( final long limit )
	{
		this.limit = limit;
	}


	/** @return the number of points taken: those of the queued nodes, up to the limit */
	public long getCapacity()
	{
		return Math.min( count, limit );
	}


	/** @return the share of the queued points that is taken */
	public double getRatio()
	{
		return count == 0 ? 0. : (double) getCapacity() / count;
	}
}
