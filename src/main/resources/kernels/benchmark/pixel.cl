// Pixels whose material is fully transparent hold no surface.
bool masked(global const uchar4* material, int i)
{
    return material[i].w == 0;
}
