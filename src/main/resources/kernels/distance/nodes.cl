// node_distance: per point of a leaf (x, y, z, packed data), placed by the transform (row-major 4x4
// at the start of xform), the pixel it falls on (0: none) and its distance from the camera.
kernel void node_distance(global const float4* points, int count, global const float* xform,
                          global int* indices, global float* distances, int width, int height,
                          float fov, float minDepth, float ox, float oy, float oz,
                          float dx, float dy, float dz, float ux, float uy, float uz)
{
    int i = get_global_id(0);
    if (i >= count) {
        return;
    }
    float4 p = (float4)(points[i].xyz, 1.0f);
    float3 placed = (float3)(dot(vload4(0, xform), p), dot(vload4(1, xform), p), dot(vload4(2, xform), p));
    float3 dir = (float3)(dx, dy, dz);
    float3 up = (float3)(ux, uy, uz);
    float3 rel = placed - (float3)(ox, oy, oz);
    float depth = dot(rel, dir);
    indices[i] = 0;
    distances[i] = 0.0f;
    if (depth < minDepth) {
        return;
    }
    float f = focal_length(width, fov);
    int x = (int) round(0.5f * width + f * dot(rel, camera_right(dir, up)) / depth);
    int y = (int) round(0.5f * height - f * dot(rel, up) / depth);
    if (x < 0 || x >= width || y < 0 || y >= height) {
        return;
    }
    indices[i] = y * width + x;
    distances[i] = length(rel);
}
