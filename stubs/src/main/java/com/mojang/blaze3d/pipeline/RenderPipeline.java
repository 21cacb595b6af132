// Stand-in for Minecraft's RenderPipeline: only its name, as no renderer stands behind it.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
