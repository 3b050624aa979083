// DistanceFieldUtils: the camera of a distance field, as its CPU version (buildField) has it.
// The camera at origin looks along dir with the up vector up; fov is the full view angle (radians)
// across width pixels.

float focal_length(int width, float fov)
{
    return width / (2.0f * tan(0.5f * fov));
}

float3 camera_right(float3 dir, float3 up)
{
    return normalize(cross(dir, up));
}
