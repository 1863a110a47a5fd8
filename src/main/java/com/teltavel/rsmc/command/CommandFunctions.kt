/*
 * Helpers that keep Brigadier command trees short. The builders declare a named argument of a
 * given type, and the context readers fetch its value back by that same name when the command
 * runs. A reader must use the name and type its builder declared, or Brigadier throws when the
 * command executes.
 */
package com.teltavel.rsmc.command

import com.mojang.brigadier.arguments.DoubleArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.commands.arguments.selector.EntitySelector
import net.minecraft.server.level.ServerPlayer

fun CommandContext<CommandSourceStack>.player(name: String): ServerPlayer = EntityArgument.m_91474_(this, name)
fun CommandContext<CommandSourceStack>.string(name: String): String = StringArgumentType.getString(this, name)
fun CommandContext<CommandSourceStack>.int(name: String): Int = IntegerArgumentType.getInteger(this, name)
fun CommandContext<CommandSourceStack>.double(name: String): Double = DoubleArgumentType.getDouble(this, name)


fun playerArg(name: String): RequiredArgumentBuilder<CommandSourceStack, EntitySelector> = Commands.m_82129_(name, EntityArgument.m_91470_())
/**
 * word() accepts one unquoted token, so a value containing spaces cannot be passed.
 */
fun wordArg(name: String): RequiredArgumentBuilder<CommandSourceStack, String> = Commands.m_82129_(name, StringArgumentType.word())
fun intArg(name: String): RequiredArgumentBuilder<CommandSourceStack, Int> = Commands.m_82129_(name, IntegerArgumentType.integer())
fun doubleArg(name: String): RequiredArgumentBuilder<CommandSourceStack, Double> = Commands.m_82129_(name, DoubleArgumentType.doubleArg())
