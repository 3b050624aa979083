// Distance along the ray to the sphere's surface: the nearer crossing in front of the origin,
// negative when the origin lies inside (the way out), 0 when the ray misses it.
float hit_sphere(Ray* ray, float cx, float cy, float cz, float r)
{
    float3 o = (float3)(ray->ox - cx, ray->oy - cy, ray->oz - cz);
    float3 d = (float3)(ray->dx, ray->dy, ray->dz);
    float b = dot(o, d);
    float c = dot(o, o) - r * r;
    float disc = b * b - c;
    if (disc < 0.0f) {
        return 0.0f;
    }
    float s = sqrt(disc);
    if (c < 0.0f) {
        return -(-b + s);
    }
    return -b - s > 0.0f ? -b - s : 0.0f;
}
