/*
 * Runs shell commands by starting an su or sh process, writing each command line to its standard
 * input followed by an exit line, and optionally collecting standard output and standard error as
 * strings. Every execute overload turns its input into a String array and delegates to the
 * three-argument array version, keeping output unless reserveOutput is false. The outcome is
 * packed into CommandResult, whose exit code is -1 when there were no commands or the run failed
 * before the process exit code was read.
 */
package com.obsarex.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 执行Shell命令
 *
 */
public class RootShell {
    /**
     * Programs started by Runtime.exec; the commands are not passed as arguments but fed through
     * standard input.
     */
    public static final String SU_SHELL = "su";
    public static final String SH_SHELL = "sh";

    /**
     * Written after the commands so the shell ends, which lets the output readers reach end of
     * stream and waitFor return.
     */
    public static final String EXIT_COMMAND = "exit\n";
    public static final String NEWLINE = "\n";

    /**
     * Throws so that even reflective construction fails; the class holds only static members.
     */
    private RootShell() {
        throw new AssertionError();
    }

    /**
     * 检测root是否可用
     *
     * @return boolean
     */
    public static boolean isRootAvailable() {
        // Root counts as available only when su runs echo and exits with code 0; output is not
        // collected, and any exception leaves the code at -1, giving false.
        return RootShell.execute("echo root", true, false).exitCode == 0;
    }

    /**
     * 执行命令
     *
     * @param command     命令内容
     * @param isRootShell 使用root权限
     * @return CommandResult
     */
    public static CommandResult execute(final String command, final boolean isRootShell) {
        return RootShell.execute(new String[]{command}, isRootShell, true);
    }

    /**
     * 执行命令
     *
     * @param command     命令内容
     * @param isRootShell 使用root权限
     * @return CommandResult
     */
    public static CommandResult execute(final List<String> command, final boolean isRootShell) {
        // A null list becomes a null array, which the array version answers with exit code -1 and
        // null outputs.
        return RootShell.execute(command == null ? null : command.toArray(new String[0]), isRootShell, true);
    }

    /**
     * 执行命令
     *
     * @param command     命令内容
     * @param isRootShell 使用root权限
     * @return CommandResult
     */
    public static CommandResult execute(final String[] command, final boolean isRootShell) {
        return RootShell.execute(command, isRootShell, true);
    }

    /**
     * * 执行命令
     *
     * @param command       命令内容
     * @param isRootShell   使用root权限
     * @param reserveOutput 是否保留输出流
     * @return CommandResult
     */
    public static CommandResult execute(final String command, final boolean isRootShell, boolean reserveOutput) {
        return RootShell.execute(new String[]{command}, isRootShell, reserveOutput);
    }

    /**
     * 执行命令
     *
     * @param command       命令内容
     * @param isRootShell   使用root权限
     * @param reserveOutput 是否保留输出流
     * @return CommandResult
     */
    public static CommandResult execute(final List<String> command, final boolean isRootShell, boolean reserveOutput) {
        return RootShell.execute(command == null ? null : command.toArray(new String[0]), isRootShell, reserveOutput);
    }

    /**
     * 执行命令
     *
     * @param command       命令内容
     * @param isRootShell   使用root权限
     * @param reserveOutput 是否保留输出流
     * @return CommandResult
     */
    public static CommandResult execute(final String[] command, final boolean isRootShell, boolean reserveOutput) {
        int result = -1;
        // Null or empty input returns -1 with null output and error strings without starting a
        // process.
        if (command == null || command.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        DataOutputStream os = null;
        StringBuilder responseSB = null;
        StringBuilder errorSB = null;
        BufferedReader responseBr = null;
        BufferedReader errorBr = null;
        try {
            process = Runtime.getRuntime().exec(isRootShell ? SU_SHELL : SH_SHELL);
            os = new DataOutputStream(process.getOutputStream());
            for (String aCommand : command) {
                // Null entries are skipped, so an array of only nulls still starts a shell that
                // receives just the exit line.
                if (aCommand == null) {
                    continue;
                }
                // getBytes uses the platform default charset; each command is flushed as soon as
                // it is written.
                os.write(aCommand.getBytes());
                os.writeBytes(NEWLINE);
                os.flush();
            }
            os.writeBytes(EXIT_COMMAND);
            os.flush();
            if (reserveOutput) {
                responseSB = new StringBuilder();
                errorSB = new StringBuilder();
                responseBr = new BufferedReader(new InputStreamReader(process.getInputStream()));

                errorBr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // readLine drops line terminators, so multi-line output comes back joined with no
                // separators; stdout is drained fully before stderr is read.
                for (String line; ((line = responseBr.readLine()) != null); ) {
                    responseSB.append(line);
                }
                for (String line; ((line = errorBr.readLine()) != null); ) {
                    errorSB.append(line);
                }
            }
            // Waited for after the output is read: a shell whose output fills the pipe would
            // otherwise never exit.
            result = process.waitFor();
        } catch (Exception e) {
            // Any failure, including an IOException from exec or an interrupted waitFor, is
            // printed and leaves result at -1, while output collected so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (responseBr != null) {
                    responseBr.close();
                }
                if (errorBr != null) {
                    errorBr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The process is destroyed after its streams are closed, whether or not it exited
            // normally.
            if (process != null) {
                process.destroy();
            }
        }
        // Output strings stay null when reserveOutput was false.
        return new CommandResult(result, responseSB == null ? null : responseSB.toString(),
                errorSB == null ? null : errorSB.toString());
    }

    /**
     * Final exit code plus mutable public output fields; the one-argument constructor leaves both
     * output strings null.
     */
    public static class CommandResult {
        /**
         * result code
         **/
        public final int exitCode;
        /**
         * response output
         **/
        public String output;
        /**
         * error output
         **/
        public String errorOutput;

        /**
         * constructor
         *
         * @param result result code
         */
        public CommandResult(int result) {
            exitCode = result;
        }

        /**
         * constructor
         *
         * @param result result code
         **/
        public CommandResult(int result, String response, String error) {
            exitCode = result;
            output = response;
            errorOutput = error;
        }
    }
}
