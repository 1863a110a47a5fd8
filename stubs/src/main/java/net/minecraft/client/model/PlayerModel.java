// Stand-in for the host: PlayerModel, the player's biped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }

    /**
     * The slim flag and deformation are ignored here, while the host gives slim meshes narrower
     * arms.
     */
    public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = HumanoidModel.m_170681_(deformation, 0f);
        mesh.parts.addAll(java.util.List.of("ear", "cloak", "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"));
        return mesh;
    }
}
