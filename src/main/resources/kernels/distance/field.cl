// distance_field: per pixel, the distance from the camera along the pixel's ray to the box of the
// region (from inside the box: to where the ray leaves it); 0 where the ray misses the box.
kernel void distance_field(global float* field, int width, int height, float fov,
                           float ox, float oy, float oz, float dx, float dy, float dz,
                           float ux, float uy, float uz,
                           float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
{
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    float3 dir = (float3)(dx, dy, dz);
    float3 up = (float3)(ux, uy, uz);
    float inverse = 1.0f / focal_length(width, fov);
    float px = (-0.5f * width + i % width + 0.5f) * inverse;
    float py = -(-0.5f * height + i / width + 0.5f) * inverse;
    float3 ray = normalize(dir + px * camera_right(dir, up) + py * up);
    float3 origin = (float3)(ox, oy, oz);
    float3 t1 = ((float3)(minX, minY, minZ) - origin) / ray;
    float3 t2 = ((float3)(maxX, maxY, maxZ) - origin) / ray;
    float3 lo = fmin(t1, t2);
    float3 hi = fmax(t1, t2);
    float near = fmax(fmax(lo.x, lo.y), lo.z);
    float far = fmin(fmin(hi.x, hi.y), hi.z);
    field[i] = (far < fmax(near, 0.0f)) ? 0.0f : (near >= 0.0f ? near : far);
}
