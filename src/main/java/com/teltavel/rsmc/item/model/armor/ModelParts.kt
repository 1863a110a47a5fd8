package com.teltavel.rsmc.item.model.armor

import net.minecraft.client.model.geom.ModelPart

/**
 * The part's boxes, read from its private list; null where the part keeps none.
 */
@Suppress("UNCHECKED_CAST")
val ModelPart.cubeList: List<ModelPart.Cube>?
    get() = ModelPart::class.java.declaredFields.firstOrNull { List::class.java.isAssignableFrom(it.type) }
        ?.also { it.isAccessible = true }?.get(this) as? List<ModelPart.Cube>

/**
 * The box's faces, read from its private array.
 */
@Suppress("UNCHECKED_CAST")
val ModelPart.Cube.polygons: Array<ModelPart.Polygon>?
    get() = ModelPart.Cube::class.java.declaredFields.firstOrNull { it.type.isArray }
        ?.also { it.isAccessible = true }?.get(this) as? Array<ModelPart.Polygon>

/**
 * Adds to parent the parts the block defines: each cube is a named child, cut from the 64x32
 * armour texture at the offset last given and moved by the translation.
 */
@Suppress("UNCHECKED_CAST")
fun ModelPart.buildFromDefinition(parent: ModelPart = this, block: PartDefinitionBuilder.() -> Unit) {
    val builder = PartDefinitionBuilder().apply(block)
    val children = ModelPart::class.java.declaredFields.first { Map::class.java.isAssignableFrom(it.type) }
        .also { it.isAccessible = true }.get(parent) as MutableMap<String, ModelPart>
    val (x, y, z) = builder.offset
    builder.cubes.forEach {
        val size = it.size.toFloat()
        val cube = ModelPart.Cube(it.u, it.v, x - size / 2, y - size / 2, z - size / 2, size, size, size, 0f, 0f, 0f, false, 64f, 32f)
        children[it.name] = ModelPart(listOf(cube), mapOf())
    }
}

class PartDefinitionBuilder {
    class CubeDefinition(val name: String, val size: Int, val u: Int, val v: Int)

    val cubes = mutableListOf<CubeDefinition>()
    private var u = 0
    private var v = 0
    var offset = Triple(0f, 0f, 0f)
        private set

    fun texOffs(u: Int, v: Int) {
        this.u = u
        this.v = v
    }

    fun cube(name: String, size: Int) {
        cubes += CubeDefinition(name, size, u, v)
    }

    fun translate(x: Float, y: Float, z: Float) {
        offset = Triple(offset.first + x, offset.second + y, offset.third + z)
    }
}
