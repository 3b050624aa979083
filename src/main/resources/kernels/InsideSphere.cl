// OpenClBenchmark: out[i] = 1 where point i (x, y, z, unused) lies in the sphere, else 0.
kernel void insideSphere(global const float4* points, global int* out,
                         float cx, float cy, float cz, float radius, int n)
{
    int i = get_global_id(0);
    if (i >= n) {
        return;
    }
    float3 d = points[i].xyz - (float3)(cx, cy, cz);
    out[i] = dot(d, d) <= radius * radius ? 1 : 0;
}
