package br.com.evmevex.autoescolaisabella.util;

/**
 * Tipo dos campos pToolBar das telas; nenhuma tela o usa.
 */
public class PersonalToolbar {
}
