// The point renderer (AbstractClRenderer, OpenClRenderer): points are projected from the camera onto the
// sphere of view directions (an equirectangular panorama, the width spanning 360 degrees) into a pixel
// buffer; the reduce step turns the pixel buffer into the colour image and the depth image.
//
// A point takes 20 bytes: float x, y, z, int index, int flags (its RGB colour).
// A pixel takes 28 bytes: int depth (the bits of the nearest distance, a positive float), float x, y, z
// (the nearest point in the camera frame), int index, int flags, int hits (the points that fell into it).
// A matrix buffer holds 33 floats: the transform (row by row), its inverse and its scale.

#define PIXEL_INTS 7
#define POINT_INTS 5
#define NO_DEPTH 0x7F800000

kernel void clear_pixels(global int* pixels, int count)
{
    int i = get_global_id(0);
    if (i >= count) {
        return;
    }
    global int* p = pixels + i * PIXEL_INTS;
    p[0] = NO_DEPTH;
    p[1] = 0;
    p[2] = 0;
    p[3] = 0;
    p[4] = -1;
    p[5] = 0;
    p[6] = 0;
}

kernel void project_points(global const int* points, int count, int groupSize, int width, int height,
                           global float* scratch, global float* output, int bucket, int step,
                           global const float* matrices, global const float* weights, global int* pixels,
                           global const char* mask, global const int* index, global int* counts)
{
    int i = get_global_id(0);
    if (i >= count) {
        return;
    }
    global const int* q = points + i * POINT_INTS;
    float4 w = (float4)(as_float(q[0]), as_float(q[1]), as_float(q[2]), 1.0f);
    // the points are taken into the camera frame by the first matrix
    float3 c = (float3)(dot(vload4(0, matrices), w), dot(vload4(1, matrices), w), dot(vload4(2, matrices), w));
    float r = length(c);
    if (r <= 0.0f) {
        return;
    }
    float azimuth = atan2(c.y, c.x);
    float elevation = asin(clamp(c.z / r, -1.0f, 1.0f));
    int u = (int) ((azimuth + M_PI_F) / (2.0f * M_PI_F) * width);
    int v = (int) ((M_PI_2_F - elevation) / M_PI_F * height);
    u = (u % width + width) % width;
    v = clamp(v, 0, height - 1);
    global int* p = pixels + (v * width + u) * PIXEL_INTS;
    atomic_inc(p + 6);
    if (bucket >= 0) {
        atomic_inc(counts + bucket);
    }
    int depth = as_int(r);
    if (atomic_min(p, depth) > depth) {
        p[1] = as_int(c.x);
        p[2] = as_int(c.y);
        p[3] = as_int(c.z);
        p[4] = q[3];
        p[5] = q[4];
    }
}

// reduce_images: per pixel, the colour of the nearest point (transparent where none fell) and its depth as
// grey, brighter when nearer.
kernel void reduce_images(global int* image, global int* reduction, global const int* pixels,
                          global float* scratch, global const float* matrices, int width, int height,
                          global const char* mask, global const int* index, int step)
{
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    global const int* p = pixels + i * PIXEL_INTS;
    if (p[0] == NO_DEPTH) {
        image[i] = 0;
        reduction[i] = 0;
        return;
    }
    int grey = (int) (255.0f / (1.0f + as_float(p[0])));
    image[i] = (int) (0xFF000000 | (p[5] & 0xFFFFFF));
    reduction[i] = (int) (0xFF000000 | (grey << 16) | (grey << 8) | grey);
}

// infer_mask: each work item labels two pixels: 1 where the mask image covers a pixel that points fell into.
kernel void infer_mask(global float* labels, global const int* pixels, global const int* image,
                       global const int* counts, global const float* matrices, global const float* weights,
                       int width, int height)
{
    for (int i = get_global_id(0) * 2; i < get_global_id(0) * 2 + 2 && i < width * height; i++) {
        labels[i] = ((image[i] & 0xFFFFFF) != 0 && pixels[i * PIXEL_INTS] != NO_DEPTH) ? 1.0f : 0.0f;
    }
}

// unlabel_mask: a label with no labelled neighbour is taken off.
kernel void unlabel_mask(global float* labels, int width, int height)
{
    int i = get_global_id(0);
    if (i >= width * height || labels[i] == 0.0f) {
        return;
    }
    int x = i % width;
    int y = i / width;
    for (int dy = -1; dy <= 1; dy++) {
        for (int dx = -1; dx <= 1; dx++) {
            int nx = x + dx;
            int ny = y + dy;
            if ((dx != 0 || dy != 0) && nx >= 0 && ny >= 0 && nx < width && ny < height && labels[ny * width + nx] != 0.0f) {
                return;
            }
        }
    }
    labels[i] = 0.0f;
}

// mask_image: the share of set mask bytes in the window around each pixel decides it: below the midpoint the
// pixel is cleared, from the upper limit on it is made opaque, in between it stays.
kernel void mask_image(global int* image, global const char* mask, int width, int height, int window,
                       float midpoint, float upper)
{
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    int x = i % width;
    int y = i / width;
    int set = 0;
    int all = 0;
    for (int dy = -window / 2; dy <= window / 2; dy++) {
        for (int dx = -window / 2; dx <= window / 2; dx++) {
            int nx = x + dx;
            int ny = y + dy;
            if (nx >= 0 && ny >= 0 && nx < width && ny < height) {
                all++;
                set += mask[ny * width + nx] != 0;
            }
        }
    }
    float share = (float) set / all;
    if (share < midpoint) {
        image[i] = 0;
    } else if (share >= upper) {
        image[i] = image[i] | (int) 0xFF000000;
    }
}
