package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.DoublePoint;
import geometry.Point32;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NonNull;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;

	public class ClusterMap
	{
		
		private static final	int					DEFAULT_MIN_POINTS = 50;
		private static final	double				COS_20_DEG;						// 20 deg cone

		private Coordinates							space;
		private Pair<Point32[], Double>				result;
		private List<Candidate2> 					clusters;
		private Map<Integer, List<Candidate2>>		clustersByCell;
		
		private Map<Integer, List<Candidate2>> 		cellPoints;
		private Map<Integer, Cell>					cells;
		private Map<Integer, Boolean>				cellFilled;

		private	List<Context>				points;
		
		private	int							minIndex;
		private	int							maxIndex;
		
		private	double						scale;
		private	double						cellSize;
		
		private double						width;		// width of the map
		private double						height;
		private String						name;
		
		private boolean						centred;
		private int							centreIndex;
		private Coordinate					centrePoint;

		private static final	boolean			ENABLED = true;

		public Pair<Point32[], Double> getResult()
		{
			return result;
		}
		
		public List<Candidate2> getClusters()
		{
			return clusters;
		}
		
		public void setCentred(boolean centred)
		{
			this.centred = centred;
		}
		
		public ClusterMap(Coordinates space, String name,
						  double width,
						  double height,
						  double scale,
						  double cellSize)
		{
			this.space = space;
			this.scale = scale;
			this.cellSize = cellSize;
			this.width = width; 
			this.height = height;
			this.name = name;

			cellPoints = new HashMap<Integer, List<Candidate2>>();
			cells = new HashMap<Integer, Cell>();
			cellFilled = new HashMap<Integer, Boolean>();
			
			minIndex = Integer.MAX_VALUE;
			maxIndex = Integer.MIN_VALUE;
		}
		
		public ClusterMap(Coordinates space, String name,
						  double width,
						  double height,
						  double scale,
						  double cellSize, List<Context> points)
		{
			this(space, name, width, height, scale, cellSize);
			
			this.points = points;
			double halfWidth = 0.5 * this.width;
			double halfHeight = 0.5 * this.height;
			
			int i = -1;
			
			if (points != null)
				{
					for (Context p : this.points)
						{
							i++;
							double x = space.projectX(p.getPosition());
							
							if (Math.abs(x) > halfWidth)
								continue;
								
							double y = space.projectY(p.getPosition());
							
							if (Math.abs(y) > halfHeight)
								continue;
							
							double z = space.localDepth(p.getPosition());
							int index = (int) (z / this.cellSize);
							
							Cell eCell = cells.get(index);
							
							if (eCell == null)
								{
									eCell = createCell(index);
									cells.put(index, eCell);
								}
							
							eCell.samples.add(new DoublePoint(x, y));
							eCell.indices.add(i);
							
							if (index < minIndex)
								minIndex = index;
							
							if (index > maxIndex)
								maxIndex = index;
						}
				}
		}
		
		private Cell createCell(int index)
			{
				Point32 org = space.getPosition();
				Body orient = space.getBody();
				double d = index * this.cellSize;
				Coordinates cSpace;
				String name = this.name != null ? this.name : "";
				String f = CollectionUtil.formatNumber(d, 2);
				String zStr = name + labels[2] + index + "_" + f;
				cSpace = new Coordinates(space);
				cSpace.setOrigin((Tuple3d) VectorMath.offsetAlong(org, orient, d));
				return new Cell(zStr, cSpace);
			}
		
		public List<Context> selectPoints(Predicate<Candidate2> cond)
			{
				List<Context> ret = new ArrayList<>();
				
				for (Map.Entry<Integer, List<Candidate2>> eCand : this.cellPoints.entrySet())
					{
						List<Candidate2> cands = eCand.getValue();
						
						if (cands == null)
							continue;
							
						for (Candidate2 cand : cands)
							{
								if (cand == null || CollectionUtil.isEmpty(cand.memberIndices))
									continue;
									
								if (cond != null && !cond.test(cand))
									continue;
									
								for (Integer i : cand.memberIndices)
									ret.add(points.get(i));
							}
					}
				
				return ret;
			}
		
		private void putCluster(int cellIndex, List<Candidate2> cand)
			{
				cellPoints.put(cellIndex, cand);
				cellFilled.put(cellIndex, true);
			}
		
		private boolean hasData()
			{
				return points != null && minIndex != Integer.MAX_VALUE && maxIndex != Integer.MIN_VALUE;
			}

		public List<Candidate2> buildClusters(List<List<Candidate2>> results,
											  double tolerance,
											  boolean axisCheck,
											  boolean weightCheck,
											  boolean flatCheck,
											  Coordinate planarityTest,
											  double minZ)
			{
				clustersByCell = new HashMap<Integer, List<Candidate2>>();
				return buildClusters(results, tolerance, axisCheck, weightCheck, flatCheck,
							  		 planarityTest, minZ, clustersByCell);				
			}
		
		public static List<Candidate2> buildClusters(List<List<Candidate2>> results,
													 double tolerance,
											 		 boolean axisCheck,
											 		 boolean weightCheck,
											 		 boolean flatCheck,
													 Coordinate planarityTest, double minZ, 
													 @NonNull Map<Integer, List<Candidate2>> clustersByCell)
			{
				assignToCells(results, tolerance, axisCheck, weightCheck, flatCheck, clustersByCell);
				Predicate<List<Candidate2>> pred = null;
				
				if (planarityTest != null)
					{					
						pred = (r) -> {
										 Pair<Point32[], Double> ext = extentOf(r);
										 
										 if (ext == null)
											 return false;
										
										 Point32 org = ext.getKey()[0];
										 Point32 next = ext.getKey()[1];
										 double z = ext.getValue();
										 double dist = Math.abs(LineMath.signedDistance(planarityTest, org, next, z));
										 return dist < Math.max(1.5 * minZ, 0.1 * z);
									  };
					}
				
				return largestCluster(clustersByCell, pred);
			}
		
		public static Pair<Point32[], Double> extentOf(List<Candidate2> candidates)
			{
				if (CollectionUtil.isEmpty(candidates) || candidates.size() < 2)
					return null;
				
				List<Point32> points = new ArrayList<>();
				
				for (Candidate2 cand : candidates)
					points.add(cand.getPoint());

				Coordinates ret = PlaneFitter.fitPlane(points);
								
				if (ret == null)
					return null;
					
				double minZ = Double.POSITIVE_INFINITY;
				double maxZ = Double.NEGATIVE_INFINITY;
				double r = 0.0;
				double sw = 0.0;
				
				for (Candidate2 cand : candidates)
					{
						if (cand.members == null)
							{
								double z = ret.localDepth(cand.getPoint());			// depth of cand in ret
								
								if (z < minZ)
									minZ = z;
				
								if (z > maxZ)
						  			maxZ = z;
							}
						else
							{
								for (Context p : cand.members)
									{
										double z = ret.localDepth(p.getPosition());		// depth of p in ret

										if (z < minZ)
											minZ = z;
										
										if (z > maxZ)
								  			maxZ = z;
									}
							}
						
						double w = 1.0 / cand.axis.length();
						r += cand.weight * w;
						sw += w;
					}
				
				// points at the nearest and furthest depth along the fitted plane, with the weighted mean weight
				return new Pair<>(new Point32[] { ret.pointAt(0, 0, minZ), ret.pointAt(0, 0, maxZ) },
							 	  r / sw);
			}
		private static List<Candidate2> largestCluster(Map<Integer, List<Candidate2>> clusters, 
													   Predicate<List<Candidate2>> cond)
			{
				if (CollectionUtil.isEmpty(clusters))
					return null;
					
				List<Candidate2> target = null;

				for (Map.Entry<Integer, List<Candidate2>> eCand : clusters.entrySet())
					{
						int i = eCand.getKey();
						List<Candidate2> cand = eCand.getValue();
						
						if (cond != null && !cond.test(cand))
							continue;
						
						if (cand == null || cand.size() < 2)
							continue;
						
						if (target == null)
							{
								target = cand;
								continue;
							}
						
						if (cand.size() > target.size())
							target = cand;
					}
				
				return target;			
			}
		
		public static List<List<Candidate2>> groupClusters(List<List<Candidate2>> results,
														   double tolerance,
														   boolean axisCheck,
														   boolean weightCheck,
														   boolean flatCheck)
			{
				Map<Integer, List<Candidate2>> clustersByCell = new HashMap<Integer, List<Candidate2>>();
				assignToCells(results, tolerance, axisCheck, weightCheck, flatCheck, clustersByCell);
				return disjointGroups(clustersByCell, null);
			}
		
		private static List<List<Candidate2>> disjointGroups(Map<Integer, List<Candidate2>> clustersByCell,
															 Predicate<List<Candidate2>> cond)
			{
				if (clustersByCell == null || clustersByCell.size() == 0)
					return null;
				
				Map<Candidate2, Set<Integer>> cellsByCluster = new HashMap<>();
				
				for (Map.Entry<Integer, List<Candidate2>> eCand : clustersByCell.entrySet())
					{
						int index = eCand.getKey();
						List<Candidate2> cluster = eCand.getValue();
						
						if (cluster == null || cluster.size() < 2)
							continue;
						
						for (Candidate2 cand : cluster)
							{
								Set<Integer> c = cellsByCluster.get(cand);
								
								if (c == null)
									{
										c = new HashSet<Integer>();
										cellsByCluster.put(cand, c);
									}
								
								c.add(index);
							}
					}
				
				List<List<Candidate2>> groups = new ArrayList<>();
				Set<Candidate2> coveredCands = new HashSet<Candidate2>();
				
				for (Map.Entry<Candidate2, Set<Integer>> eCand : cellsByCluster.entrySet())
					{
						Candidate2 cand = eCand.getKey();
						
						if (coveredCands.contains(cand))
							continue;

						Set<Integer> cellIndices = eCand.getValue();
						
						if (CollectionUtil.isEmpty(cellIndices))
							continue;
						
						Map<Integer, List<Candidate2>> intClustersByCell = new HashMap<>();
						
						for (Integer i : cellIndices)
							intClustersByCell.put(i, clustersByCell.get(i));
						
						boolean noCand = true;
						List<Candidate2> intCand = largestCluster(intClustersByCell, cond);
						
						if (!CollectionUtil.isEmpty(intCand))
							{
								// only if all elements in subset are free build a new subset
								
								for (Candidate2 cand2 : intCand)
									{
										if (coveredCands.contains(cand2))
											{
												noCand = false;
												break;
											}
									}
							}
						
						if (!noCand)
							continue;
						
						groups.add(intCand);
						
						for (Candidate2 cand2 : intCand)
							{
								coveredCands.add(cand2);		// mark off found candidates
							}
					}
				
				return groups;
			}
		
		private static Map<Integer, List<Candidate2>> assignToCells(List<List<Candidate2>> results,
			   														double tolerance,
			   														boolean axisCheck,
			   														boolean weightCheck,
			   														boolean flatCheck,
			   														@NonNull Map<Integer, List<Candidate2>> clustersByCell)
			   														
			{
				// any cell that contains a candidate list with less than 4 candidates is filtered out.
				
				clustersByCell.clear();
				
				if (CollectionUtil.isEmpty(results))
					return null;
				
				double minAngleCos = 0.3;
				double dirCos = 0.05;
				int minSize = 4;
				
		    	int next = 0;
				
				for (int i = 0; i < results.size(); i++)
					{
						List<Candidate2> candidates = results.get(i);
						
						if (candidates == null)
							continue;
							
						if (clustersByCell.size() == 0)
							{
								for (Candidate2 cand : candidates)
									{
										next++;
										List<Candidate2> ret = new ArrayList<Candidate2>();
										ret.add(cand);
										clustersByCell.put(next, ret);
									}
								
								continue;
							}
						
						Map<Integer, List<Candidate2>> add2 = new HashMap<>();
				
						for (Candidate2 cand : candidates)
							{
								double w = cand.weight;
								boolean found = false;
								Vector3 refWts;
				
								for (Map.Entry<Integer, List<Candidate2>> eCand1 : clustersByCell.entrySet())
									{
										int index = eCand1.getKey();
										List<Candidate2> candChk = eCand1.getValue();
										
										if (candChk == null)
											continue;
											
										double avgWts = 0;
		
										for (Candidate2 cand2 : candChk)
											avgWts += cand2.weight;
										
										avgWts /= candChk.size();										
										
										if (weightCheck && !DirectionSampler.nearlyEqualWithin(w, avgWts, minAngleCos))
											continue;
							
										Candidate2 lastC = candChk.get(candChk.size() - 1);		// last candidate

										Coordinates cSpace = lastC.getFrame();
										double dist = Math.abs(cSpace.layerOf(cand.getFrame().getOrigin()));
										
										if (axisCheck && dist > 2.0 * avgWts)
											continue;
											
										if (candChk.size() == 1)
											refWts = cSpace.getAxis();
										else
											refWts = VectorMath.difference(candChk.get(0).getPoint(), 
																		   candChk.get(candChk.size() - 1).getPoint());
												
										if (Math.abs(VectorMath.angleBetween(VectorMath.difference(candChk.get(0).getPoint(), cand.getPoint()), 
																			 refWts)) < tolerance)				// angle
											continue;

										List<Candidate2> next2 = new ArrayList<>();
										next2.addAll(candChk);
										next2.add(cand);
										
										if (candChk.size() == 1)
											{
												next++;
												add2.put(next, next2);		// always accept
												found = true;
												continue;
											}

										// check for flatness
		
										if (!add2.containsKey(index))
											{
												boolean flat = true;
												
												if (flatCheck)
													{
														double arr[] = new double[next2.size() * 3];
														int j = 0;
														
														for (Candidate2 c : next2)
															{
																arr[j * 3 + 0] = c.x();
																arr[j * 3 + 1] = c.y();
																arr[j * 3 + 2] = c.z();
																j++;
															}
														
														flat = BoxFactory.isPlanar(arr, dirCos);
													}
												
												if (flat)
													{
														found = true;
														add2.put(index, next2);
													}
											}
									}

								if (!found)
									{
										next++;
										List<Candidate2> next2 = new ArrayList<>();
										next2.add(cand);
										clustersByCell.put(next, next2);
										add2.put(next, next2);
									}
							}
						
						for (Map.Entry<Integer, List<Candidate2>> eAdd : add2.entrySet())
							{
								int index = eAdd.getKey();
								List<Candidate2> add = eAdd.getValue();
								clustersByCell.put(index, add);
							}
					}
				
				// now only get clusters with at least minSize items
				
				Map<Integer, List<Candidate2>> ret = new HashMap<Integer, List<Candidate2>>();
				
				for (Map.Entry<Integer, List<Candidate2>> eCand1 : clustersByCell.entrySet())
					{
						int index = eCand1.getKey();
						List<Candidate2> candChk = eCand1.getValue();
						
						if (candChk != null && candChk.size() >= minSize)
							ret.put(index, candChk);
					}
				
				return ret;
			}

		public void renderCellMap(String path, int imageType)
			{
				int xIndex = 0;
				double width;
				int lastLength = 1;
				double height = Math.max(this.width, this.height); 
				
				if (centred)
					{
						int span = Math.max(centreIndex - minIndex, maxIndex - centreIndex);
						lastLength = 2 * span + 1;
						xIndex = centreIndex - span;
					}
				else
					{
				 		lastLength = maxIndex - minIndex + 1;
				 		xIndex = minIndex;
					}

				width = lastLength * cellSize / this.scale;
				height /= this.scale;
				int cellSizePix = (int) (this.cellSize / this.scale);
				
				int border = 1;
				int maxX = border + (int) width + border;
				int maxY = border + (int) height + border;
				int orgIndex = border + (int) (0.5 * height);
				BufferedImage img = new BufferedImage(maxX, maxY, BufferedImage.TYPE_INT_RGB);
				Graphics2D canvas = img.createGraphics();
				canvas.setColor(new Color(255, 255, 255));
				canvas.fillRect(0, 0, maxX, maxY);

				double baseZ = xIndex * cellSize;

				if (hasData())
					{
						for (int i = 0; i < lastLength; i++)
							{
								int index = xIndex + i;
								int orgX = border + (index - xIndex) * cellSizePix;
								int orgY = border;
								int w = cellSizePix - 1;
								int h = maxY - 1 - border;

								if (cellFilled.containsKey(index) && cellFilled.get(index))
									{
										List<Candidate2> cands = cellPoints.get(index);
										Color c = CollectionUtil.isEmpty(cands) ? new Color(255, 0, 0) : new Color(0, 255, 0);
										canvas.setColor(c);
										canvas.fillRect(orgX, orgY, w, h);
										continue;
									}

								canvas.setColor(new Color(180, 180, 180));
								canvas.drawRect(orgX, orgY, w, h);
							}

						canvas.setColor(new Color(0, 0, 0));
							
						for (Context p : points)
							{
								Point32 point = p.getPoint();
								double z = this.space.layerOf(point);
								double coord =  imageType == 0 ? space.horizontalOf((Coordinate) point) : space.verticalOf(point);
								int x = border + (int) ((z - baseZ) / this.scale);

								if (x < 0 || x >= maxX)
									continue;
									
								int y = orgIndex - (int) (coord / this.scale);		// y points down							

								if (y < 0 || y >= maxY)
									continue;
								
								canvas.fill(new Ellipse2D.Double(x, y, 1.5, 1.5));
							}
						
						if (centrePoint != null)
							drawPoint(centrePoint, canvas, new Color(0, 0, 255), 4, imageType, border, orgIndex, 
									  baseZ, maxX, maxY);
					}

				if (!CollectionUtil.isEmpty(clusters))
					{
						for (Candidate2 cand : clusters)
							drawPoint(cand.getPoint(), canvas, new Color(255, 0, 0), 3, imageType, border, orgIndex, 
									  baseZ, maxX, maxY);
					}

				canvas.dispose();
				saveImage(path, img);
			}
		
		private void renderClusterImage(String path, int imageType, List<Candidate2> cluster,
										int maxX, int maxY, int xIndex, int orgIndex)
			{
				if (cluster.size() < 2)
					return;
					
				BufferedImage img = new BufferedImage(maxX, maxY, BufferedImage.TYPE_INT_RGB);
				Graphics2D canvas = img.createGraphics();
				canvas.setColor(new Color(255, 255, 255));
				canvas.fillRect(0, 0, maxX, maxY);
				double baseZ = xIndex * cellSize;
				
				if (!CollectionUtil.isEmpty(clustersByCell))
					drawClusterOutline(canvas, imageType, cluster, maxX, maxY, orgIndex, baseZ);
					
				canvas.dispose();
				saveImage(path, img);
			}
		
		public void renderClusterMaps(String path, int imageType)
			{
				int border = 1;
				int xIndex = 0;
				double width;
				int lastLength = 1;
				double height = Math.max(this.width, this.height); 
				
				if (centred)
					{
						int span = Math.max(centreIndex - minIndex, maxIndex - centreIndex);
						lastLength = 2 * span + 1;
						xIndex = centreIndex - span;
					}
				else
					{
				 		lastLength = maxIndex - minIndex + 1;
				 		xIndex = minIndex;
					}

				width = lastLength * cellSize / this.scale;
				height /= this.scale;
				int cellSizePix = (int) (this.cellSize / this.scale);
				
				int maxX = border + (int) width + border;
				int maxY = border + (int) height + border;
				int orgIndex = border + (int) (0.5 * height);
				BufferedImage img = new BufferedImage(maxX, maxY, BufferedImage.TYPE_INT_RGB);
				Graphics2D canvas = img.createGraphics();
				canvas.setColor(new Color(255, 255, 255));
				canvas.fillRect(0, 0, maxX, maxY);

				double baseZ = xIndex * cellSize;

				if (!CollectionUtil.isEmpty(clustersByCell))
					{
						int n = 0;
						
						for (List<Candidate2> cl : clustersByCell.values())
							{
								if (cl.size() < 2)
									continue;
									
								renderClusterImage(path + labels[0] + n, imageType, cl, maxX, maxY, xIndex, orgIndex);
								drawClusterOutline(canvas, imageType, cl, maxX, maxY, orgIndex, baseZ);
								n++;
							}
					}

				canvas.dispose();
				saveImage(path, img);
			}
		
		public int drawCells(double pointSize,
							 double explainRatio,
							 double gapFactor,
							 Path xmlOut,
							 double minZ,
							 Coordinate planarityTest)
			{
				if (!hasData())
					return 0;
					
				centrePoint = planarityTest;
				
				int length = maxIndex - minIndex + 1;
				int maxSpan = 25;
				int[] indices;
				
				if (centred && planarityTest != null)
					{
						centreIndex = (int) (space.layerOf(planarityTest) / cellSize);	
						indices = new int[2 * maxSpan + 1];
						int index = 0;

						indices[index++] = centreIndex;
						
						// alternate outwards from the centre cell
						for (int i = 1; i <= maxSpan; i++)
							{
								indices[index++] = centreIndex + i;
								indices[index++] = centreIndex - i;
							}
					}
				else
					{
						indices = new int[length];
			 		
						for (int i = 0; i < indices.length; i++)
							indices[i] = minIndex + i;
					}
				
				int blocksDrawn = 0;

				for (int cellIndex : indices)
					{
						Cell eCell = cells.get(cellIndex);
						
						if (eCell == null || CollectionUtil.isEmpty(eCell.samples))
							continue;
						
						SearchResult sr = SearchResult.search(eCell.transform, width, height, eCell.samples, 
															  eCell.indices, minZ, pointSize, xmlOut, 
															  eCell.label, true, null, this.scale, explainRatio, gapFactor, 
															  Defaults.MAX_ITERATIONS);
						
						List<Candidate2> ext = sr != null ? sr.getCandidates() : null;
						
						putCluster(cellIndex, ext);
						
						if (ext != null)
							{
								for (Candidate2 cand : ext)
									cand.attachPoints(this.points);
								
								if (++blocksDrawn >= Defaults.MIN_CLUSTER_COUNT)
									{
										List<List<Candidate2>> clusterCands = buildClusterLists();
										List<Candidate2> comb = buildClusters(clusterCands, COS_20_DEG, true, true, true, planarityTest, this.scale);
										
										if (comb != null && comb.size() >= Defaults.MIN_CLUSTER_COUNT)
											{
												break;		// there are enough planes
											}
									}
							}
					}

				return blocksDrawn;
			}

		private List<List<Candidate2>> buildClusterLists()
			{
				if (!hasData())
					return null;
					
				List<List<Candidate2>> ret = new ArrayList<List<Candidate2>>();
				
				for (int cellIndex = minIndex; cellIndex <= maxIndex; cellIndex++)
					{
						List<Candidate2> ext = cellPoints.get(cellIndex);
						ret.add(ext);
					}
				
				return ret;
			}
		
		public void computeClusters(Coordinate live)
			{
				List<List<Candidate2>> clusterCands = buildClusterLists();
				clusters = buildClusters(clusterCands, COS_20_DEG, true, true, true, live, this.scale);
				result = extentOf(clusters);
			}
		
		private void saveImage(String path, BufferedImage img)
			{
				ImageFormat iFrom = ImageFormat.PNG;
			
				if (path.endsWith(labels[1]))
					iFrom = ImageFormat.JPG;
				else if (!path.endsWith(ImageFormat.PNG.getExtension()))
					path += ImageFormat.PNG.getExtension();
				
				ImageUtil.write(img, new File(path), iFrom);
			}
		
		private void drawPoint(@NonNull Coordinate coord, @NonNull Graphics2D canvas, @NonNull Color c, int size,
							   int imageType, int border, int orgIndex, double baseZ, int maxX, int maxY)
			{
				double z = this.space.layerOf(coord);
				double p1 = imageType == 0 ? space.horizontalOf(coord) : space.verticalOf(coord);
				double x = border + (int) ((z - baseZ) / this.scale);
				double y = orgIndex - (int) (p1 / this.scale);		// y points down							
				if (x < 0 || x >= maxX || y < 0 || y >= maxY)
					return;
				canvas.setColor(c);
				canvas.fill(new Ellipse2D.Double(x - size / 2.0, y - size / 2.0, size, size));				
			}
		
		private void drawLine(@NonNull Coordinate coord1, @NonNull Coordinate coord2, @NonNull Graphics2D canvas, @NonNull Color c, int size,
							  int imageType, int border, int orgIndex, double baseZ, int maxX, int maxY)
			{
				double z = this.space.layerOf(coord1);
				double p1 = imageType == 0 ? space.horizontalOf(coord1) : space.verticalOf(coord1);
				double z2 = this.space.layerOf(coord2);
				double p2 = imageType == 0 ? space.horizontalOf(coord2) : space.verticalOf(coord2);
				int x1 = border + (int) ((z - baseZ) / this.scale);
				int y1 = orgIndex - (int) (p1 / this.scale);		// y points down							
				int x2 = border + (int) ((z2 - baseZ) / this.scale);
				int y2 = orgIndex - (int) (p2 / this.scale);		// y points down							
				Paint prevPaint = canvas.getPaint();
				Composite prevComp = canvas.getComposite();
				Stroke prevStroke = canvas.getStroke();
				canvas.setPaint(c);
				canvas.setStroke(new BasicStroke(size));
				canvas.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				canvas.drawLine(x1, y1, x2, y2);
				canvas.setPaint(prevPaint);
				canvas.setComposite(prevComp);
				canvas.setStroke(prevStroke);				
			}
		
		private void drawClusterOutline(@NonNull Graphics2D canvas, int imageType, @NonNull List<Candidate2> cluster,
										int maxX, int maxY, int orgIndex, double baseZ)
			{
				int border = 1;
	
				Point32 lastPoint;
				Point32 point = lastPoint = cluster.get(0).getPoint();
				drawPoint(point, canvas, Color.RED, 2, imageType, border, orgIndex, baseZ, maxX, maxY);
				
				for (int j = 1; j < cluster.size(); j++)
					{
						Candidate2 cand = cluster.get(j);
						point = cand.getPoint();
						drawPoint(point, canvas, Color.RED, 2, imageType, border, orgIndex, baseZ, maxX, maxY);
						drawLine(lastPoint, point, canvas, Color.RED, 1, imageType, border, orgIndex, baseZ, maxX, maxY);
						lastPoint = point;
					}
			}
		
		/** The samples of one depth slice of the map, in the frame of the slice. */
		private static class Cell
			{
				final String				label;
				final Coordinates			transform;
				final List<DoublePoint>		samples = new ArrayList<>();
				final List<Integer>			indices = new ArrayList<>();

				Cell(String label, Coordinates transform)
					{
						this.label = label;
						this.transform = transform;
					}
			}

		private static final	String[]	labels;

		static
			{
				String[] arr = new String[3];
				int i = 0, order = 76;
				char len = (char) 4;
				String s = "*\u001e1.\u0004[\u0017-\u0016\u0002*\u0007";
				char[] xor1 = new char[] { (char) 57, (char) 49, (char) 17, (char) 61, (char) 33, (char) 63, (char) 24 };
				int dec = -1;

				while (true)
					{
						dec++;
						char[] x = s.substring(dec, dec + len).toCharArray();
						int imax = x.length;

						for (int j = 0; j < imax; j++)
							{
								char c = x[j];
								x[j] = (char) (c ^ order ^ xor1[j % xor1.length]);
							}

						arr[i++] = new String(x).intern();
						
						if ((dec += len) >= s.length())
							break;
						len = s.charAt(dec);
					}
				
				labels = arr;
				COS_20_DEG = Math.cos(VectorMath.toRadians(20.0F));
			}
	}
