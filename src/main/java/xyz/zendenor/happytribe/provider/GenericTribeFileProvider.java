package xyz.zendenor.happytribe.provider;

import androidx.core.content.FileProvider;

/**
 * 内容提供者
 */
public class GenericTribeFileProvider extends FileProvider {
}
