// The scene block: int count, then per shape int type, int value count, float values.
#define SHAPE_SPHERE 3408

// Nearest surface along the ray over all spheres of the scene (0: none).
float trace(Ray* ray, global const int* scene)
{
    int count = scene[0];
    float nearest = 0.0f;
    for (int i = 0; i < count; i++) {
        global const int* shape = scene + 1 + 6 * i;
        if (shape[0] != SHAPE_SPHERE) {
            continue;
        }
        float t = hit_sphere(ray, as_float(shape[2]), as_float(shape[3]), as_float(shape[4]), as_float(shape[5]));
        if (t != 0.0f && (nearest == 0.0f || fabs(t) < fabs(nearest))) {
            nearest = t;
        }
    }
    return nearest;
}
