// trace_distance: per pixel, the distance to the nearest surface (0: none, negative: from inside).
kernel void trace_distance(global float* surface, global const uchar4* material, global const uchar4* scene,
                     global Ray* rays, global const float* matrix, int width, int height)
{
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    Ray ray = make_ray(matrix, i % width, i / width, width, height);
    ray.t = trace(&ray, (global const int*) scene);
    rays[i] = ray;
    surface[i] = masked(material, i) ? NAN : ray.t;
}

// trace_depth: per pixel, the depth (along the view axis) of the nearest surface; infinite where none.
kernel void trace_depth(global float* surface, global const uchar4* material, global const uchar4* scene,
                  global Ray* rays, global const float* matrix, int width, int height)
{
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    Ray ray = make_ray(matrix, i % width, i / width, width, height);
    ray.t = trace(&ray, (global const int*) scene);
    rays[i] = ray;
    float3 axis = (float3)(matrix[2], matrix[6], matrix[10]);
    float z = ray.t * dot((float3)(ray.dx, ray.dy, ray.dz), axis);
    surface[i] = masked(material, i) ? NAN : (ray.t == 0.0f ? INFINITY : z);
}
