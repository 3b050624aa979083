package unnamed;

import geometry.Body;
import geometry.Transform;
import geometry.Point3f;
import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

public class SegmentClusterer
{
    private static final double distanceThreshold = 0.1;
    private static final double angleThreshold    = 0.1;

    private PropertyMap clusters = new PropertyMap();

    private static final String keys[];

    static
    {
        // The keys are stored as length-prefixed chunks, each xor-ed with a rotating mask
        final String[] decoded=new String[11];
        int count=0;
        String data="qz2B\u00036Kq\u0008qz2B\u00036Kq\u0005qk4]\u0012\u0008qz2B\u00036Kq\u0006p~1F\u0013+\u0004cg<\\\u0006p~1F\u0013+\u0003gq1\u0006p~1F\u0013+\u0008as \\\u0012=Mq";
        int dataLength=data.length();
        int chunkLength=8;
        int mask=8;
        boolean last=false;
        int pos=-1;
        while(true)
        {
            pos++;
            final char[] chars=data.substring(pos, pos+chunkLength).toCharArray();
            int k=0;
            do
            {
                final int salt;
                switch(k % 7)
                {
                    case 0: salt=10; break;
                    case 1: salt=23; break;
                    case 2: salt=93; break;
                    case 3: salt=39; break;
                    case 4: salt=110; break;
                    case 5: salt=80; break;
                    default: salt=55; break;
                }
                chars[k]=(char)(chars[k] ^ (mask ^ salt));
                k++;
            }
            while(k < chars.length);
            decoded[count++]=new String(chars).intern();
            pos+=chunkLength;
            if(pos < dataLength) { chunkLength=data.charAt(pos); continue; }
            if(last) break;
            data="CG\u001c|";
            dataLength=data.length();
            chunkLength=4;
            mask=40;
            pos=-1;
            last=true;
        }
        keys=decoded;
    }


    public SegmentClusterer()
    {
    }


    public SegmentClusterer(final List<Bond> segments)
    {
        if(CollectionUtil.isEmpty(segments))
            return;

        for(final Bond s : segments) addSegment(s);
    }

    public void addSegment(final Bond s)
    {
        if(s == null) return;

        final Point3f cp=s.getCenterFloat(false);
        final Point3f c0=s.getEndpointFloat(0,false);
        final Point3f c1=s.getEndpointFloat(1,false);
        final Body           n=s.getBody(false);
        final double r=s.getDiameter(false)/2.0;

        if(cp == null || c0 == null || c1 == null || n == null) return;

        final Transform t=new Transform(s.getTransform());
        boolean                      i=false;

        for(final Object o : clusters.entrySet())
        {
            final Map.Entry<?,?> tb=(Map.Entry<?,?>)o;
            final Transform ct=(Transform)tb.getKey();
            final PropertyMap       b=(PropertyMap)tb.getValue();

            final List<Bond> ld=(ArrayList<Bond>)b.get(keys[1]);
            final double          cr=b.getDouble(keys[4], 0.0);
            final Transform       ct2=(Transform)b.get(keys[5]);
            ct2.update();
            final Body cn=ct2.getAxis();

            if(!DirectionSampler.nearlyEqual(cr, r) ||
                Math.abs(VectorMath.dot(cn, n)) < 0.8)
            {
                continue;
            }

            final List<Point3f> points=new ArrayList<Point3f>();
            points.add(c0);
            points.add(c1);
            for(final Bond s0 : ld)
            {
                points.add(s0.getEndpointFloat(0,false));
                points.add(s0.getEndpointFloat(1,false));
            }

            final Match ellipsoid=EllipsoidFitter.fitEllipsoid(points,(short[])null);

            if(ellipsoid == null) continue;
            if(ellipsoid.axes == null) continue;
            if(ellipsoid.maxIndex < 0) continue;
            if(ellipsoid.maxIndex >= 3) continue;
            final Vector3   longRad=ellipsoid.axes[ellipsoid.maxIndex];
            if(longRad == null) continue;
            final Point32 center=ellipsoid.center;
            if(center == null) continue;
            boolean       ok=true;
            for(final Point3f c : points)
            {
                final double d=VectorMath.distanceToLine(c, center, longRad);
                if(d > distanceThreshold*cr) { ok=false; break; }
            }
            if(!ok) continue;

            ld.add(s);

            double tr=0;
            for(final Bond ls : ld) tr+=0.5*ls.getDiameter(false);
            tr/=ld.size();
            b.put(keys[4], tr);

            final Transform tt=new Transform();
            tt.setOrigin((Tuple3d)center);
            tt.setAxis(longRad, false);
            b.put(keys[5], tt);

            i=true;
            break;
        }

        if(!i)
        {
            final PropertyMap data=new PropertyMap();
            final List<Bond> ld=new ArrayList<Bond>();
            ld.add(s);
            data.put(keys[1], ld);
            data.put(keys[4], r);
            data.put(keys[5], t);
            clusters.put(t, data);
        }
    }


    public List<PropertyMap> getClusters()
    {
        final List<PropertyMap> axisDataList=new ArrayList<PropertyMap>();

        for(final Object o : clusters.entrySet())
        {
            final Map.Entry<?,?> tb=(Map.Entry<?,?>)o;
            final Transform ct=(Transform)tb.getKey();
            final PropertyMap       b=(PropertyMap)tb.getValue();

            final List<Bond> ld=(ArrayList<Bond>)b.get(keys[0]);
            b.getDouble(keys[8], 0.0);
            final Transform       ct2=(Transform)b.get(keys[10]);
            ct2.update();
            ct2.getAxis();

            final List<Bond> ld2=new ArrayList<Bond>();
            final List<Double>          ld4=new ArrayList<Double>();
            for(final Bond s : ld)
            {
                Point32 c0=s.getEndpoint(0,false);
                Point32 c1=s.getEndpoint(1,false);
                final Vector3 t=s.getDirection(false);
                if(ct2.axialDot(t.x, t.y, t.z) < 0)
                {
                    s.setEndpoints(c1, c0, 0.5*s.getDiameter(false));
                    s.refresh();
                    c0=s.getEndpoint(0,false);
                    c1=s.getEndpoint(1,false);
                    s.getDirection(false);
                }
                final double d0=Math.min(ct2.axialPosition(c0.x, c0.y, c0.z), ct2.axialPosition(c1.x, c1.y, c1.z));

                int index=-1;
                for(int i=0; i<ld2.size(); i++)
                {
                    if(d0 < ld4.get(i))
                    { index=i; break; }
                }
                if(index == -1) { ld2.add(s); ld4.add(d0); }
                else { ld2.add(index, s); ld4.add(index, d0); }
            }

            int ironSlip=1;

            final PropertyMap clusters=new PropertyMap();
            Bond ls0=ld2.get(0);
            List<Bond> ls=new ArrayList<Bond>();
            ls.add(ls0);
            clusters.put(ironSlip++, ls);
            for(int i=1; i<ld2.size(); i++)
            {
                final Bond ls1=ld2.get(i);
                final Point32 c0=ls0.getEndpoint(1,false);
                final Point32 c1=ls1.getEndpoint(0,false);
                final double s0=ct2.axialPosition(c0.x, c0.y, c0.z);
                final double s1=ct2.axialPosition(c1.x, c1.y, c1.z);

                if(s1-s0 < distanceThreshold) { ls.add(ls1); }
                else { ls=new ArrayList<Bond>(); ls.add(ls1); clusters.put(ironSlip++, ls); }

                ls0=ls1;
            }

            final List<PropertyMap> clusterList=new ArrayList<PropertyMap>();
            b.put(keys[9], clusterList);
            for(final Object e : clusters.entrySet())
            {
                final List<Bond> cls=(ArrayList<Bond>)((Map.Entry<?,?>)e).getValue();
                final Point32 c0=cls.get(0).getEndpoint(0,false);
                final Point32 c1=cls.get(cls.size()-1).getEndpoint(1,false);

                double tr=0;
                for(final Bond s : cls) tr+=0.5*s.getDiameter(false);
                tr/=cls.size();

                final PropertyMap cluster=new PropertyMap();
                cluster.put(keys[6], tr);
                cluster.put(keys[2], c0);
                cluster.put(keys[7], c1);
                cluster.put(keys[3], cls);
                clusterList.add(cluster);
                axisDataList.add(cluster);
            }
        }

        return axisDataList;
    }
}
