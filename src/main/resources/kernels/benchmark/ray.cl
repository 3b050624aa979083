// GpuBenchmark render trial: a ray per pixel (28 bytes, as the generator buffer holds them).
typedef struct {
    float ox, oy, oz;
    float dx, dy, dz;
    float t;
} Ray;

// The ray through pixel (x, y) of a width x height image, 90 degrees wide, looking along +z
// from the camera the 4x4 row-major matrix places.
Ray make_ray(global const float* m, int x, int y, int width, int height)
{
    float u = 2.0f * (x + 0.5f) / width - 1.0f;
    float v = 2.0f * (y + 0.5f) / height - 1.0f;
    float3 d = normalize((float3)(m[0] * u + m[1] * v + m[2],
                                  m[4] * u + m[5] * v + m[6],
                                  m[8] * u + m[9] * v + m[10]));
    Ray ray = { m[3], m[7], m[11], d.x, d.y, d.z, 0.0f };
    return ray;
}
